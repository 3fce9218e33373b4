/*
 * Checks by identity that SecondaryConfigDefaults.defaults pairs the shared ValuePolicy instance
 * with the secondary DefaultValueFactory rather than the primary one.
 */
package app.callbacks

import org.junit.Assert.assertSame
import org.junit.Test
import runtime.ValuePolicy

class SecondaryConfigDefaultsTest {
    @Test
    fun definitionUsesThePolicyAndTheSecondaryFactory() {
        assertSame(ValuePolicy.instance, SecondaryConfigDefaults.defaults.policy)
        assertSame(DefaultValueFactory.secondary, SecondaryConfigDefaults.defaults.defaultFactory)
    }
}
