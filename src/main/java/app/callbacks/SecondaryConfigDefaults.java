/*
 * Builds one shared local definition at class load from the secondary default-value factory and
 * the shared value policy.
 */
package app.callbacks;

import runtime.LocalDefinition;
import runtime.ValuePolicy;

public abstract class SecondaryConfigDefaults {
    public static final LocalDefinition defaults;

    static {
        DefaultValueFactory defaultValue = DefaultValueFactory.secondary;
        ValuePolicy policy = ValuePolicy.instance;
        defaults = new LocalDefinition(policy, defaultValue);
    }
}
