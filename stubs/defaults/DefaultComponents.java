// Stands in for the datatransport runtime's default clock components.
package defaults;

import app.firebase.bridge.FirebaseComponents;
import components.ComponentFactory;

public final class DefaultComponents {
    public static final FirebaseComponents components = new FirebaseComponents();
    public static final ComponentFactory factory = new ComponentFactory(0);
}
