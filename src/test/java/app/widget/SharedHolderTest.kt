/*
 * Only checks that SharedHolder.defaultWidget holds a non-null value.
 */
package app.widget

import org.junit.Assert.assertNotNull
import org.junit.Test

class SharedHolderTest {
    @Test
    fun keepsItsSharedDefault() = assertNotNull(SharedHolder.defaultWidget)
}
