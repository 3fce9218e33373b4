// Stand-in for Firebase's Component: a named component, what it provides and needs, and its factory.
package components;

import java.util.Set;

public final class Component {
    public final String name;
    public final Set provided;
    public final Set dependencies;
    public final int instantiation;
    public final int kind;
    public final InstanceFactory factory;
    public final Set events;

    public Component(String name, Set provided, Set dependencies, int instantiation, int kind, InstanceFactory factory, Set events) {
        this.name = name;
        this.provided = provided;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.kind = kind;
        this.factory = factory;
        this.events = events;
    }
}
