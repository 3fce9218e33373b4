package app.httpcache

import app.prefs.ClientContext
import app.webview.compat.CompatHandler
import com.google.firebase.messaging.w_2
import cyrarix.core.EventBus
import httpcapture.RequestEvent
import events.MonitorEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class HttpEventDispatcherTest {
    private fun plugin(bus: EventBus) = HttpCachePlugin().apply {
        attach(RuntimeEnvironment.getApplication(), w_2(), CompatHandler(bus, 10), ClientContext(), RecordingSettings())
    }

    @Test
    fun fansOutInOrderAndKeepsPluginFailuresIn() {
        val first = EventBus(null, 0)
        val second = EventBus(null, 0)
        val fanOut = HttpEventDispatcher()
        @Suppress("UNCHECKED_CAST")
        (fanOut.listeners as MutableList<Any>).addAll(listOf(HttpEventDispatcher(plugin(first)), HttpEventDispatcher(plugin(second))))
        fanOut.onRequest("1", request(null))
        assertEquals(listOf(request(null), request(null)), listOf(first, second).map { ((it.outbox.single() as MonitorEvent).event as RequestEvent).request })
        HttpEventDispatcher(HttpCachePlugin()).onRequest("2", request(ByteArray(1)))
    }
}
