package crash;

import app.firebase.bridge.FirebaseComponents;

import cyrarix.core.Monitor;

/** Monitor "crash"; the SDK itself installs the crash handler. */
public final class CrashMonitor extends Monitor {
    public final FirebaseComponents components;

    public CrashMonitor(FirebaseComponents components) {
        this.components = components;
    }

    @Override
    public String getName() {
        return "crash";
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
