/*
 * Checks that defaultValueSupplier returns the shared DefaultValue instance itself, compared by
 * identity.
 */
package app.animation

import org.junit.Assert.assertSame
import org.junit.Test

class DefaultValueSupplierTest {
    @Test
    fun suppliesTheSharedDefault() {
        assertSame(DefaultValue, defaultValueSupplier())
    }
}
