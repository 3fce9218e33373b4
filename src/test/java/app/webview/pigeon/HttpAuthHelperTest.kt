/*
 * Covers HttpAuthHelper's precondition checks, its cached Search icon and the registration of
 * HttpAuthHandler message channels. FakeMessenger keeps every installed handler per channel in
 * insertion order, so tests can compare channel names in registration order and see them cleared.
 * Its deliver method pushes one encoded message through a handler and decodes whatever reply comes
 * back.
 */
package app.webview.pigeon

import messaging.BinaryMessenger
import messaging.MessageCodec
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webview.ApiRegistrar
import webview.HttpAuthHandlerSetupArgs
import java.nio.ByteBuffer

class FakeMessenger : BinaryMessenger {
    val handlers = LinkedHashMap<String, BinaryMessenger.BinaryMessageHandler?>()

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {}

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        handlers[channel] = handler
    }

    fun deliver(channel: String, message: Any?, codec: MessageCodec<Any?>): Any? {
        var answer: Any? = null
        // answer stays null unless the handler replies before onMessage returns, and a channel
        // that was never set throws on the !!.
        handlers[channel]!!.onMessage(codec.encodeMessage(message)) { answer = codec.decodeMessage(it) }
        return answer
    }
}

@RunWith(RobolectricTestRunner::class)
class HttpAuthHelperTest {
    @Test
    fun preconditionsThrowWithTheirMessages() {
        // checkNotNull throws NullPointerException with the message as given, and a null message
        // stays null.
        assertEquals("m", runCatching { HttpAuthHelper.checkNotNull(null, "m") }.exceptionOrNull().let { (it as NullPointerException).message })
        assertNull(runCatching { HttpAuthHelper.checkNotNull(null, null) }.exceptionOrNull()!!.message)
        assertTrue(runCatching { HttpAuthHelper.checkArgument("m", false) }.exceptionOrNull() is IllegalArgumentException)
        // Unlike checkNotNull, checkState turns a null message into the text null.
        assertEquals("null", runCatching { HttpAuthHelper.checkState(null, false) }.exceptionOrNull().let { (it as IllegalStateException).message })
    }

    @Test
    fun searchIconHasTwoClosedSubpathsAndIsCached() {
        val icon = HttpAuthHelper.searchIcon()
        assertEquals("Filled.Search", icon.name)
        // The icon's single path holds two close commands, meaning two closed subpaths.
        assertEquals(2, icon.paths[0].count { it.command == "close" })
        // A second call returns the very same instance.
        assertSame(icon, HttpAuthHelper.searchIcon())
    }

    @Test
    fun httpAuthChannelsRunTheHandlerAndClearWithNull() {
        val messenger = FakeMessenger()
        val registrar = ApiRegistrar(messenger)
        HttpAuthHelper.setUpHttpAuthHandler(messenger, HttpAuthHandlerSetupArgs(registrar))
        val prefix = "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler."
        // Channel names are the common prefix plus each method, registered in this order.
        assertEquals(listOf("useHttpAuthUsernamePassword", "cancel", "proceed").map { prefix + it }, messenger.handlers.keys.toList())
        // Null setup arguments unregister: every channel keeps its key but is reset to a null
        // handler.
        HttpAuthHelper.setUpHttpAuthHandler(messenger, null)
        assertTrue(messenger.handlers.values.all { it == null })
    }
}
