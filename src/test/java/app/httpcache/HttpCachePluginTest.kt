package app.httpcache

import coroutines.CoroutineLauncher
import androidx.appcompat.widget.x_2
import app.delegate.DelegatingConsumer
import app.prefs.ClientContext
import app.webview.compat.CompatHandler
import com.google.firebase.messaging.w_2
import cyrarix.core.EventBus
import httpcapture.*
import events.MonitorEvent
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import session.*

class RecordingSettings : SessionConfig {
    val uploads = LinkedHashMap<String, Pair<Int, ExceptionListener>>()
    var released: CacheCallback? = null

    override fun uploadBlob(key: String, data: ByteArray, listener: ExceptionListener) {
        uploads[key] = data.size to listener
    }

    override fun release(callback: CacheCallback) {
        released = callback
    }
}

fun request(body: ByteArray?) = x_2().apply { a = "u1"; b = "http://h/"; c = "POST"; d = body; e = mapOf<String, String>() }.d()

@RunWith(RobolectricTestRunner::class)
class HttpCachePluginTest {
    private val bus = EventBus(null, 0)
    private val settings = RecordingSettings()
    private val router = w_2()
    private val plugin = HttpCachePlugin().also {
        it.attach(RuntimeEnvironment.getApplication(), router, CompatHandler(bus, 10), ClientContext(), settings)
    }

    private fun events() = bus.outbox.map { it as MonitorEvent }

    @After
    fun unregister() = (HttpClientRegistry.dispatcher.listeners as MutableList<*>).clear()

    @Test
    fun largeRequestBodiesAreUploadedAndSmallOnesSent() {
        HttpCachePlugin.handleRequest(plugin, request(ByteArray(300 * 1024)))
        HttpCachePlugin.handleRequest(plugin, request(ByteArray(10)))
        assertEquals(300 * 1024, settings.uploads["request_u1"]!!.first)
        val (big, small) = events().map { it.event as RequestEvent }
        assertEquals(0, big.request.body.size)
        assertTrue(big.uploaded)
        assertEquals(request(ByteArray(10)), small.request)
        assertFalse(small.uploaded)
    }

    @Test
    fun responsesAreDroppedStrippedOrUploaded() {
        plugin.pendingUids.add("p")
        HttpCachePlugin.handleResponse(plugin, "1", HttpResponse("p", 200, null, ByteArray(1), mapOf<String, String>(), 1L))
        assertFalse(plugin.pendingUids.contains("p"))
        HttpCachePlugin.handleResponse(plugin, "2", HttpResponse("i", 200, null, ByteArray(300 * 1024), mapOf("content-type" to "image/png"), 1L))
        HttpCachePlugin.handleResponse(plugin, "3", HttpResponse("r", 200, null, ByteArray(300 * 1024), mapOf<String, String>(), 1L))
        val (image, large) = events().map { it.event as ResponseEvent }
        assertEquals(listOf("2", 0, false), listOf(image.id, image.response.body.size, image.uploaded))
        assertEquals(listOf("3", 0, true), listOf(large.id, large.response.body.size, large.uploaded))
        assertEquals(listOf("response_r"), settings.uploads.keys.toList())
    }

    @Test
    fun attachStartCleanupAndStopRegisterAsWritten() {
        val listeners = HttpClientRegistry.dispatcher.listeners as List<*>
        assertEquals(listOf(plugin.listener), listeners)
        assertTrue(plugin.registered.get())
        plugin.start()
        assertSame(plugin, (((router.a as Map<*, *>)[CoroutineLauncher::class.java] as DelegatingConsumer).handler as CacheCallback).cache)
        plugin.cleanup()
        assertEquals(emptyList<Any>(), listeners)
        assertSame(plugin, settings.released!!.cache)
        plugin.stop()
        plugin.stop()
        assertEquals(listOf(plugin.listener), listeners)
        assertEquals("request_x", HttpCachePlugin.keyFor("x", true))
        assertEquals("http", plugin.name)
    }
}
