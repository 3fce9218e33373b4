/*
 * A single stateless instance, made once when the class is initialized.
 */
package app.defaults;

/**
 * The shared default-values object that a mode-14 provider hands out.
 */
public final class DefaultValues {
    public static final DefaultValues instance = new DefaultValues();
}
