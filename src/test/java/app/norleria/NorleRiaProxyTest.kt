/*
 * Checks that NorleRiaProxy returns, from asBinder, the very Binder instance it was constructed
 * with.
 */
package app.norleria

import android.os.Binder
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NorleRiaProxyTest {
    @Test
    fun wrapsItsBinder() {
        val binder = Binder()
        assertSame(binder, NorleRiaProxy(binder, "descriptor").asBinder())
    }
}
