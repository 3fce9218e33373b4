/*
 * Result launcher handed to callers that delegates launch to a launcher holder, so the holder's
 * launcher can be assigned later; unregistering through it always throws.
 */
package app.callbacks;

import result.ResultLauncher;

public final class LauncherRegistration extends ResultLauncher {
    public final LauncherHolder launcher;

    public LauncherRegistration(LauncherHolder launcherHolder) {
        this.launcher = launcherHolder;
    }

    @Override
    public final void launch(Object input) {
        this.launcher.launch(input);
    }

    @Override
    public final void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
