// Stand-in for Compose runtime's compositionLocalOf(policy, defaultFactory) result: a composition
// local's value policy and the factory of its default value.
package runtime;

import kotlin.jvm.functions.Function0;

public final class LocalDefinition {
    public final ValuePolicy policy;
    public final Function0<?> defaultFactory;

    public LocalDefinition(ValuePolicy policy, Function0<?> defaultFactory) {
        this.policy = policy;
        this.defaultFactory = defaultFactory;
    }
}
