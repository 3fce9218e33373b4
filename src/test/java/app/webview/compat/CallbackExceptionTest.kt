/*
 * Checks that CallbackException keeps the given exception both as its cause and as exception, and
 * keeps the very same callback name object.
 */
package app.webview.compat

import org.junit.Assert.assertSame
import org.junit.Test
import java.io.IOException

class CallbackExceptionTest {
    @Test
    fun keepsTheCallbackAndItsException() {
        val name = CallbackName("onLoad")
        val boom = IOException("boom")
        val e = CallbackException(name, boom)
        assertSame(boom, e.cause)
        assertSame(boom, e.exception)
        assertSame(name, e.callbackName)
    }
}
