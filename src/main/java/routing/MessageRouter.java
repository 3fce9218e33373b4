package routing;

import components.ComponentFactory;
import registry.RequestRegistry;

/** What the session's request router is built from. */
public final class MessageRouter {
    public final RequestRegistry registry;
    public final ComponentFactory componentFactory;

    public MessageRouter(RequestRegistry registry, ComponentFactory componentFactory) {
        this.registry = registry;
        this.componentFactory = componentFactory;
    }
}
