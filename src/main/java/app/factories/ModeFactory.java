/*
 * Holds one integer mode, fixed at construction.
 */
package app.factories;

public final class ModeFactory {
    public final int mode;

    public ModeFactory(int mode) {
        this.mode = mode;
    }
}
