package app.httpcache

import app.prefs.ClientContext
import app.webview.compat.CompatHandler
import com.google.firebase.messaging.w_2
import cyrarix.core.EventBus
import events.ErrorEvent
import events.MonitorEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import session.WrappedException

@RunWith(RobolectricTestRunner::class)
class CacheCallbackTest {
    @Test
    fun uploadErrorsBecomeErrorEvents() {
        val bus = EventBus(null, 0)
        val plugin = HttpCachePlugin()
        plugin.attach(RuntimeEnvironment.getApplication(), w_2(), CompatHandler(bus, 10), ClientContext(), RecordingSettings())
        CacheCallback(plugin).onError(WrappedException("x"))
        assertEquals("x", ((bus.outbox.single() as MonitorEvent).event as ErrorEvent).message)
        (HttpClientRegistry.dispatcher.listeners as MutableList<*>).clear()
    }
}
