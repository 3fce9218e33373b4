package cyrarix.plugin;

/** The plugin's SDK facade, once it exists, for registrars that read it when they run. */
public final class SdkHolder {
    public Object sdk;
}
