/*
 * Holds one shared local definition, built at class load from the primary default-value factory
 * and the shared value policy.
 */
package app.callbacks;

import runtime.LocalDefinition;
import runtime.ValuePolicy;

public abstract class ConfigDefaults {
    public static final LocalDefinition defaults;

    static {
        DefaultValueFactory defaultValue = DefaultValueFactory.primary;
        ValuePolicy policy = ValuePolicy.instance;
        defaults = new LocalDefinition(policy, defaultValue);
    }
}
