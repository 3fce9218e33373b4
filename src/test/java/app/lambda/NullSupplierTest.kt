/*
 * Checks that invoking NullSupplier.instance returns null and that it reports an arity of zero.
 */
package app.lambda

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NullSupplierTest {
    @Test
    fun suppliesNull() {
        assertNull(NullSupplier.instance())
        assertEquals(0, NullSupplier.instance.arity)
    }
}
