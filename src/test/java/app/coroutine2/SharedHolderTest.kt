package app.coroutine2

import org.junit.Assert.assertNotNull
import org.junit.Test

class SharedHolderTest {
    @Test
    fun keepsItsSharedDefault() = assertNotNull(SharedHolder.defaultWidget)
}
