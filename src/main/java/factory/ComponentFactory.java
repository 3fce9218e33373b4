/*
 * Adds the LogListener type to components.ComponentFactory and passes kind straight to the parent
 * constructor; the no-argument form chains to kind 0.
 */
package factory;

import app.logs.LogListener;

/** The component factory in its log-listener role (kind 6, LogService's listener). */
public final class ComponentFactory extends components.ComponentFactory implements LogListener {
    public ComponentFactory(int kind) {
        super(kind);
    }

    /** The combined monitor's factory (kind 0). */
    public ComponentFactory() {
        this(0);
    }
}
