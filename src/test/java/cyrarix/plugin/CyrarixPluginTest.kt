package cyrarix.plugin

import android.os.Looper
import cyrarix.core.CyraRixSdk
import cyrarix.server.CyraRixServer
import embedding.FlutterEngine
import messaging.MethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CyrarixPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = CyraRixServer(setOf("key"))
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() {
        CyraRixSdk.instance = null
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        server.stop()
    }

    @Test
    fun engineAttachesThePluginAndDetachingClearsItsHandler() {
        val engine = FlutterEngine(app)
        val plugin = engine.plugins[0] as CyrarixPlugin
        assertSame(app, plugin.methodCallHandler!!.application)
        assertTrue(runCatching { engine.invokeMethod("cyrarix_plugin", "start", null) }.exceptionOrNull()!!.message!!.startsWith("error: java.lang.NullPointerException"))
        assertSame(MethodCodec.NOT_IMPLEMENTED, engine.invokeMethod("cyrarix_plugin", "version", null))
        engine.destroy()
        assertNull(plugin.methodCallHandler)
        assertSame(MethodCodec.NOT_IMPLEMENTED, engine.invokeMethod("cyrarix_plugin", "start", null))
        plugin.onDetachedFromEngine(null)
    }

    /** README's example: the engine's part of starting the SDK from Dart. */
    @Test
    fun startsTheSdkFromDartWithTheMonitorsItNames() {
        val engine = FlutterEngine(app)
        val asked = mutableListOf<Any?>()
        engine.messenger.setMessageHandler("cyrarix_request_channel") { message, reply ->
            asked.add(MethodCodec.decodeMethodCall(message)[0])
            reply.reply(MethodCodec.encodeSuccessEnvelope(byteArrayOf(1)))
        }
        val start = mapOf("host" to server.url, "apiKey" to "key", "keepAlive" to true, "metadata" to mapOf("user" to "42"),
            "monitors" to listOf(0, 1, 2, 3, 4, 5, 6, 7), "screenshots" to true)
        val empty = runCatching { engine.invokeMethod("cyrarix_plugin", "start", mapOf("host" to server.url, "monitors" to listOf<Int>())) }
        println("start without monitors: " + empty.exceptionOrNull()!!.message)
        assertEquals("error: java.lang.IllegalArgumentException: monitors can't be empty", empty.exceptionOrNull()!!.message)
        val first = engine.invokeMethod("cyrarix_plugin", "start", start)
        val second = engine.invokeMethod("cyrarix_plugin", "start", start)
        println("start: $first, second start: $second")
        (CyraRixSdk.instance.sessionCore.coordinator.d as ScheduledExecutorService).submit {}.get(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        println("server received: " + server.starts)
        assertEquals(listOf(true, false), listOf(first, second))
        assertEquals(listOf("logs", "files", "http", "crash", "network", "threads", "combined", "config", "screenshot"),
            server.starts.single()["monitors"].map { it["id"].asText() })
        assertEquals(listOf<Any?>("take_screenshot"), asked)
    }
}
