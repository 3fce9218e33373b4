package cyrarix.plugin

import android.os.Looper
import app.webview.compat.CompatHandler
import cyrarix.core.EventBus
import cyrarix.core.MonitorRegistry
import data.ScreenshotData
import embedding.FlutterEngine
import events.ErrorEvent
import events.MonitorEvent
import messaging.MethodCodec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ScreenshotStreamHandlerTest {
    /** The screenshot monitor the plugin's registrar builds asks Dart; Dart answers [answer]. */
    private fun eventsWhenDartAnswers(answer: ByteBuffer?): List<MonitorEvent> {
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        val asked = mutableListOf<Any?>()
        engine.messenger.setMessageHandler("cyrarix_request_channel") { message, reply ->
            asked.add(MethodCodec.decodeMethodCall(message)[0])
            reply.reply(answer)
        }
        val registry = MonitorRegistry().apply { monitors = mutableListOf() }
        ContextModuleRegistrar(SdkHolder().apply { sdk = (engine.plugins[0] as CyrarixPlugin).methodCallHandler }).register(registry)
        val bus = EventBus(null, 0)
        registry.monitors[0].attach(RuntimeEnvironment.getApplication(), null, CompatHandler(bus, 10), null, null)
        registry.monitors[0].start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("take_screenshot"), asked)
        return bus.outbox.map { it as MonitorEvent }
    }

    @Test
    fun screenshotBytesReachTheCallbackAndAreSent() {
        val event = eventsWhenDartAnswers(MethodCodec.encodeSuccessEnvelope(byteArrayOf(1, 2))).single()
        assertEquals("screenshot.screenshot", event.name)
        assertArrayEquals(byteArrayOf(1, 2), (event.event as ScreenshotData).bytes)
    }

    @Test
    fun noBytesOnlyLogAndFailuresReachTheCallbackAsMessages() {
        assertEquals(emptyList<MonitorEvent>(), eventsWhenDartAnswers(MethodCodec.encodeSuccessEnvelope(null)))
        val failed = eventsWhenDartAnswers(MethodCodec.encodeErrorEnvelope("E", "no view", "detached"))
        assertEquals("no view detached", (failed.single().event as ErrorEvent).message)
        val missing = eventsWhenDartAnswers(null)
        assertEquals("take_screenshot method is not implemented", (missing.single().event as ErrorEvent).message)
    }
}
