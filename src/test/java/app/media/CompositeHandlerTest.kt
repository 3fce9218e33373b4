/*
 * Exercises CompositeHandler, one class whose constructors, often given an integer argument, set
 * it up for unrelated jobs. These are a work-token map, playback event relay, transport-stream
 * table parsing, screenshots, audio settings, camera sessions, an HTTP analytics client, message
 * channels, RPC resends, string lookup, a process lock and SVG path parsing. Each test builds its
 * own instance with the collaborators that job needs, so the tests share nothing but the
 * Robolectric application context.
 */
package app.media

import analytics.CaptureController
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraManager
import cameracompat.CameraHandlerHolder
import capture.RootViewInfo
import channel.MessageCallback
import channel.MessageChannel
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import jobs.CancellableJob
import json.JsonFailure
import mediautil.BitReader
import mediautil.ByteReader
import mediautil.SystemHandlerWrapper
import messaging.BaseCodec
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import path.CloseNode
import path.MoveToNode
import path.RelativeLineToNode
import player.ListenerHub
import player.SourceHolder
import request.ConnectionFactory
import result.ResultCallback
import rpc.RpcClient
import rpc.RpcExecutors
import sessionconfig.SessionConfig
import settings.AudioSettings
import source.LoadData
import source.PeriodId
import spec.AudioMediaSpec
import core.AudioProfileInfo
import ts.SectionReaderWrapper
import ts.TransportStreamExtractor
import work.WorkKey

@RunWith(RobolectricTestRunner::class)
class CompositeHandlerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun workTokensAreKeptPerKeyAndRemovedBySpecId() {
        // Tokens are kept per WorkKey: asking twice for one key returns the same token, and
        // removeByWorkSpecId returns every token under that spec id in creation order while
        // leaving other ids in place.
        val map = CompositeHandler(14)
        val a1 = WorkKey("a", 1)
        val token = map.getOrCreateEntry(a1)
        assertSame(token, map.getOrCreateEntry(a1))
        val b = map.getOrCreateEntry(WorkKey("b", 0))
        val a2 = map.getOrCreateEntry(WorkKey("a", 2))
        assertEquals(listOf(token, a2), map.removeByWorkSpecId("a"))
        assertTrue(!map.containsEntry(a1) && map.containsEntry(WorkKey("b", 0)))
        assertSame(b, map.removeEntry(WorkKey("b", 0)))
    }

    @Test
    fun periodEventsReachTheAnalyticsOnTheEventHandlerWithResolvedIds() {
        // The holder knows one period, p with 7, and a uid that is paired with the period name in
        // the ids the analytics receive.
        val holder = SourceHolder("uid").apply { firstWindowIndex = 5; periodIds.add(PeriodId("p", 7)) }
        val analytics = CaptureController(null)
        val events = ArrayList<Pair<Any?, Int>>()
        analytics.listeners.add { time, id, _ -> events.add(Pair.create(time, id)) }
        val handler = CompositeHandler(0, holder, ListenerHub(SystemHandlerWrapper(Looper.getMainLooper()), analytics))
        // These calls only queue work on the main looper, so nothing arrives until it is idled,
        // and only two of the three calls produce an event.
        handler.onLoadStarted(2, PeriodId("p", 7), LoadData(1, 2))
        handler.onLoadError(0, PeriodId("p", 7), IllegalStateException())
        handler.onDrmKeysRemoved(1, PeriodId("p", 8))
        assertTrue(events.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Pair.create(Pair.create(7, PeriodId(Pair.create("uid", "p"), 7)), 1000), events[0])
        assertEquals(1024, events[1].second)
        assertEquals(2, events.size)
    }

    @Test
    fun patRegistersAReaderPerProgramPid() {
        val extractor = TransportStreamExtractor(0)
        // The extractor starts with a placeholder at pid 0; parsing the section below leaves a
        // section reader at pid 256 in its place and counts one PMT still to come.
        extractor.readers.put(0, "pat")
        val bytes = byteArrayOf(0, 0xB0.toByte(), 0, 0, 0, 0, 0, 0, 0, 1, 0xE1.toByte(), 0, 0, 0, 0xE0.toByte(), 0x10)
        CompositeHandler(extractor).parseMlltFrame(ByteReader(bytes))
        assertTrue(extractor.readers.get(256) is SectionReaderWrapper)
        assertEquals(1, extractor.remainingPmtCount)
        assertNull(extractor.readers.get(0))
        assertEquals(1, extractor.readers.size())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshotDimsBehindADialogAndCopiesSurfaces() {
        val root = FrameLayout(context).apply { addView(SurfaceView(context)) }
        // The root and its SurfaceView are measured and laid out at 4 by 4, so the bitmap and the
        // window rect match.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(4, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 4, 4)
        // With FLAG_DIM_BEHIND and a dimAmount of 0.6, the pixel reads black at alpha 0.6 × 255 =
        // 153 once the main looper has run the queued drawing.
        val params = WindowManager.LayoutParams().apply { flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; dimAmount = 0.6f }
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        CompositeHandler.drawViewHierarchies(CompositeHandler(17), listOf(RootViewInfo(root, Rect(0, 0, 4, 4), params)), bitmap)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.argb(153, 0, 0, 0), bitmap.getPixel(1, 1))
    }

    @Test
    fun screenshotMessagesAreRelayedToTheInnerCallback() {
        var received: Any? = null
        val inner = CompositeHandler(0, object : ResultCallback {
            override fun accept(value: Any?) { received = value }
            override fun onResult(value: Any?) {}
        }, null)
        // The outer handler, built with the inner one and 15, hands the string to the inner
        // handler, whose callback's accept receives it unchanged.
        CompositeHandler(null, inner, 15).forwardString("err x")
        assertEquals("err x", received)
    }

    @Test
    fun audioSettingsTakeTheProfileChannelsUnlessTheSpecNamesThem() {
        // AudioMediaSpec fields of -1 leave the sample rate and channel count to the profile,
        // 44100 and 2; a spec naming 16000 and 1 overrides both.
        val fromProfile = CompositeHandler(0, AudioMediaSpec(-1, -1, -1, -1), AudioProfileInfo(2, 44100)).get()
        assertEquals(AudioSettings(5, 44100, 2, 2), fromProfile)
        val fromSpec = CompositeHandler(0, AudioMediaSpec(1, 3, 1, 16000), AudioProfileInfo(2, 44100)).get()
        assertEquals(AudioSettings(1, 16000, 1, 3), fromSpec)
    }

    @Test
    fun legacyCameraRefusesHighSpeedSessions() {
        val manager = context.getSystemService(CameraManager::class.java)!!
        // The shadow camera uses default characteristics, and the device is opened on the main
        // looper, so idling the looper delivers onOpened and sets device.
        Shadow.extract<ShadowCameraManager>(manager).addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics())
        var device: CameraDevice? = null
        manager.openCamera("0", object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) { device = camera }
            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) {}
        }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        val callback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {}
            override fun onConfigureFailed(session: CameraCaptureSession) {}
        }
        val handler = CompositeHandler(device!!, CameraHandlerHolder(Handler(Looper.getMainLooper())))
        val error = assertThrows(IllegalArgumentException::class.java) {
            // Session type 1 is refused with the API 23 message; the second call, type 0 with null
            // outputs, is also refused with IllegalArgumentException.
            handler.createCaptureSession(SessionConfig(SessionConfig.Impl(1, emptyList(), Executor { it.run() }, callback, null)))
        }
        assertEquals("High speed capture sessions not supported until API 23", error.message)
        assertThrows(IllegalArgumentException::class.java) {
            handler.createCaptureSession(SessionConfig(SessionConfig.Impl(0, null, Executor { it.run() }, callback, null)))
        }
    }

    @Test
    fun analyticsClientPostsGzipAndFailsOnABadSettingsAnswer() {
        val server = MockWebServer()
        // MockWebServer answers in queue order: the empty 200 goes to the POST and the 404 goes to
        // the settings request.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setStatus("HTTP/1.1 404 Not Found"))
        server.start()
        val factory = object : ConnectionFactory(true) {
            // Any https host in the URL is rewritten to the mock server, so the host names passed
            // below are replaced and never resolved.
            override fun openConnection(url: String) = super.openConnection(url.replace(Regex("https://[^/]+"), server.url("").toString().trimEnd('/')))
        }
        val client = CompositeHandler("key", factory)
        val post = client.openPostConnection("api.host")
        (post.stream as java.io.OutputStream).write("batch".toByteArray())
        // Closing the stream ends the body; the server then sees POST /b with the bytes
        // gzip-compressed.
        post.stream!!.close()
        assertEquals(200, post.connection.responseCode)
        val request = server.takeRequest()
        assertEquals("POST /b", request.requestLine.substringBeforeLast(" "))
        assertEquals("batch", GZIPInputStream(request.body.inputStream()).readBytes().decodeToString())
        // A 404 answer to the settings request, made on the key's settings path, surfaces as an
        // IOException carrying the status code and reason.
        val error = assertThrows(IOException::class.java) { client.openSettingsConnection("cdn.host") }
        assertEquals("HTTP 404: Not Found", error.message)
        assertEquals("/projects/key/settings", server.takeRequest().path)
        server.shutdown()
    }

    @Test
    fun basicChannelDecodesRepliesAndAnswersNullOnFailure() {
        val replies = ArrayList<Any?>()
        val channel = MessageChannel(null, "ch", BaseCodec.INSTANCE)
        // The callback replies with a prefixed echo but throws for "boom"; executeTask still calls
        // its reply lambda in that case, passing null.
        val handler = CompositeHandler(channel, object : MessageCallback {
            override fun onMessage(message: Any?, reply: work.ReplyForwarder) {
                if (message == "boom") throw IllegalStateException()
                reply.reply("got $message")
            }
        })
        handler.executeTask(BaseCodec.INSTANCE.encodeMessage("hi")) { replies.add(BaseCodec.INSTANCE.decodeMessage(it)) }
        handler.executeTask(BaseCodec.INSTANCE.encodeMessage("boom")) { replies.add(it) }
        assertEquals(listOf("got hi", null), replies)
    }

    @Test
    fun rpcIsResentOnlyWhenTheAnswerNamesAMessenger() {
        val extras = Bundle().apply { putString("k", "v") }
        // The client echoes the "k" extra back under "echo", so the resent answer shows whether
        // the extras went with it.
        val client = RpcClient(RpcExecutors.DIRECT) { Bundle().apply { putString("echo", it.getString("k")) } }
        val handler = CompositeHandler(0, client, extras)
        val plain = Tasks.forResult(Bundle())
        // A result bundle without google.messenger comes back as the same task, while one that has
        // it is sent again through the client.
        assertSame(plain, handler.then(plain))
        val resent = handler.then(Tasks.forResult(Bundle().apply { putString("google.messenger", "m") })) as Task<*>
        assertEquals("v", (resent.result as Bundle).getString("echo"))
    }

    @Test
    fun stringsAreLookedUpByNameInTheAppPackage() {
        // Strings are looked up by resource name in the application's package, and a missing name
        // yields null instead of an exception.
        val strings = CompositeHandler(context)
        assertNotNull(strings.getString("common_google_play_services_unknown_issue"))
        assertNull(strings.getString("no_such_string"))
    }

    @Test
    fun processLockIsTakenAndReleased() {
        val lock = CompositeHandler.acquireProcessLock(context)!!
        // The lock's secondary is a FileLock, which stays valid until releaseLock.
        assertTrue((lock.secondary as java.nio.channels.FileLock).isValid)
        lock.releaseLock()
        assertTrue(!(lock.secondary as java.nio.channels.FileLock).isValid)
    }

    @Test
    fun svgPathDataBecomesNodes() {
        val parser = CompositeHandler(6)
        val nodes = ArrayList<Any>()
        // A minus sign separates numbers without a space, lowercase commands give relative nodes,
        // and z gives the shared CloseNode.
        parser.parsePathCommands("M10,20 l5-5 z", nodes)
        assertEquals(listOf(MoveToNode(10f, 20f), RelativeLineToNode(5f, -5f), CloseNode.INSTANCE), nodes)
        nodes.clear()
        // Exponents and a leading dot are read as floats, and the pair after the first moveto
        // becomes an absolute LineToNode, as SVG path syntax defines.
        parser.parsePathCommands("M1e2 .5 1.5e-20,3.4e38", nodes)
        assertEquals(listOf(MoveToNode(100f, 0.5f), path.LineToNode(1.5e-20f, 3.4e38f)), nodes)
        nodes.clear()
        // Seventy arguments to one h command yield seventy nodes, one per value.
        parser.parsePathCommands("h" + (1..70).joinToString(" "), nodes)
        assertEquals(70, nodes.size)
        // A letter that is not a path command fails with IllegalArgumentException, and the message
        // names that letter.
        val error = assertThrows(IllegalArgumentException::class.java) { parser.parsePathCommands("X1", ArrayList()) }
        assertEquals("Unknown command for: X", error.message)
    }

    @Test
    fun smallMembersBehaveAsWritten() {
        // failUnsupported on a plain instance throws NullPointerException, createInstance throws a
        // JsonFailure with its text as the message, stopPlaybackService cancels the job it holds,
        // and getInstance returns one shared object.
        assertThrows(NullPointerException::class.java) { CompositeHandler(0).failUnsupported("v", object : ResultCallback {
            override fun accept(value: Any?) {}
            override fun onResult(value: Any?) {}
        }) }
        assertEquals("bad", assertThrows(JsonFailure::class.java) { CompositeHandler(0, "bad", null).createInstance() }.message)
        var cancelled = false
        CompositeHandler(0, CancellableJob { cancelled = true }, null).stopPlaybackService()
        assertTrue(cancelled)
        assertSame(CompositeHandler.getInstance(), CompositeHandler.getInstance())
    }
}
