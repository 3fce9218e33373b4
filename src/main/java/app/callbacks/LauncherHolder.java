/*
 * Mutable holder that forwards launch calls to its result launcher; launching before the launcher
 * field is assigned throws IllegalStateException.
 */
package app.callbacks;

import kotlin.Unit;

import result.ResultLauncher;

public final class LauncherHolder {
    public ResultLauncher launcher;

    public final void launch(Object input) {
        ResultLauncher launcher = this.launcher;
        Unit unit = null;
        if (launcher != null) {
            launcher.launch(input);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }
}
