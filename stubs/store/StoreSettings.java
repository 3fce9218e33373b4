// Stands in for the datatransport runtime's event-store module: its config, schema and package-name parts.
package store;

import app.firebase.bridge.FirebaseComponents;
import components.ComponentFactory;

public final class StoreSettings {
    public static final ComponentFactory factory = new ComponentFactory(1);
    public static final FirebaseComponents components = new FirebaseComponents();
    public static final ComponentFactory extraFactory = new ComponentFactory(2);
}
