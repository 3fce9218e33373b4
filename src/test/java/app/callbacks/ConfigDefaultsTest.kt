/*
 * Checks by identity that ConfigDefaults.defaults pairs the shared ValuePolicy instance with the
 * primary DefaultValueFactory.
 */
package app.callbacks

import org.junit.Assert.assertSame
import org.junit.Test
import runtime.ValuePolicy

class ConfigDefaultsTest {
    @Test
    fun definitionUsesThePolicyAndThePrimaryFactory() {
        assertSame(ValuePolicy.instance, ConfigDefaults.defaults.policy)
        assertSame(DefaultValueFactory.primary, ConfigDefaults.defaults.defaultFactory)
    }
}
