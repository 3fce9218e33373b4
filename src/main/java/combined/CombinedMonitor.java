package combined;

import app.firebase.bridge.FirebaseComponents;
import factory.ComponentFactory;

import cyrarix.core.Monitor;

/** Monitor "combined". */
public final class CombinedMonitor extends Monitor {
    public final ComponentFactory factory;
    public final FirebaseComponents components;

    public CombinedMonitor(ComponentFactory factory, FirebaseComponents components) {
        this.factory = factory;
        this.components = components;
    }

    @Override
    public String getName() {
        return "combined";
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
