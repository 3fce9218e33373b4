package cyrarix.core

import handling.ResultCallback
import app.delegate.DelegatingConsumer
import app.prefs.ClientContext
import app.webview.compat.CompatHandler
import com.google.firebase.messaging.w_2
import events.ErrorEvent
import handling.ErrorHandler
import events.MonitorEvent
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class MonitorTest {
    class TestMonitor : Monitor() {
        override fun getName() = "logs"
        override fun start() {}
        override fun stop() {}
    }

    private val bus = EventBus(null, 0)
    private val router = w_2()
    private val sender = CompatHandler(bus, 10)
    private val requests = ClientContext()
    private val settings = app.httpcache.RecordingSettings()
    private val monitor = TestMonitor().also { it.attach(RuntimeEnvironment.getApplication(), router, sender, requests, settings) }

    @Test
    fun attachKeepsItsFiveParts() {
        val parts = listOf(RuntimeEnvironment.getApplication(), router, sender, requests, settings)
        assertEquals(parts, monitor.run { listOf(context, router, eventSender, requestSender, settings) })
    }

    @Test
    fun registerHandlerRoutesTheRequestClassToItsHandler() {
        val handled = mutableListOf<Any?>()
        val handler = object : ErrorHandler {
            override fun handleResult(request: Any?, callback: ResultCallback) { handled += request }
            override fun onSuccess(result: Any?) {}
        }
        monitor.registerHandler(String::class.java, handler)
        val consumer = (router.a as Map<*, *>)[String::class.java] as DelegatingConsumer
        consumer.accept("req") { }
        assertEquals(listOf("req"), handled)
        val error = runCatching { monitor.registerHandler(String::class.java, null) }.exceptionOrNull()
        assertEquals("CyraRix: handler must be not null", (error as IllegalArgumentException).message)
    }

    @Test
    fun sendEventTagsTheEventWithTheMonitorName() {
        val event = ErrorEvent("x")
        monitor.sendEvent(event)
        val posted = bus.outbox.single() as MonitorEvent
        assertEquals("logs.error", posted.name)
        assertSame(event, posted.event)
        assertEquals("event must be not null", runCatching { monitor.sendEvent(null) }.exceptionOrNull()!!.message)
    }
}
