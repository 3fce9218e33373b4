/*
 * Exercises CallbackRunnable, whose last constructor argument selects which callback run()
 * performs on the other three arguments. Each test builds the objects for one or a few selectors,
 * calls run() directly on the test thread and checks the side effects. These cover camera session
 * release, capture and picture forwarding, renderer start-up and media stream events. They also
 * cover work rescheduling, method-channel errors, transport storage, Firebase app setup and web
 * view errors sent to Dart.
 */
package app.holder

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import cameracore.OutputOptions
import cameracore.PictureTaker
import cameracore.RangeSpec
import cameraimpl.DeferredSurface
import cct.CctBackend
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import common.WorkScheduler
import concurrentfutures.FutureCompleter
import firebasecore.AppMessage
import firebasecore.CorePluginHost
import firebasecore.OptionsMessage
import holders.WorkIdHolder
import imagecapture.SaveCallback
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import messaging.BaseCodec
import messaging.BinaryMessenger
import messaging.ResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import processing.CallbackTask
import processing.Renderer
import processing.ShaderProvider
import scheduling.EventScheduler
import source.LoadDetails
import source.PeriodId
import source.StreamListener
import source.StreamWriter
import store.EventStore
import transport.EventRecord
import transport.TransportTarget
import webview.ClientProxy
import webview.PluginRegistrar
import webview.WebViewClientHost
import workconfig.WorkConfiguration

@RunWith(RobolectricTestRunner::class)
class CallbackRunnableTest {
    /**
     * Runs each task on the calling thread, so any work handed to it has finished when execute
     * returns.
     */
    private val direct = Executor { it.run() }
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun sessionReleaseRunsOnceBothFuturesComplete() {
        val camera = CameraRuntime()
        val session = SessionHandle()
        // The session is put in the camera's released list first so the release path has an entry
        // to remove.
        camera.releasedSessions.add(session)
        val surface = DeferredSurface().apply { useCount = 1 }
        var done = false
        // Selector 0 removes the session from the camera's list, completes its released future and
        // closes the surface. The final runnable waits until the surface's termination future also
        // completes.
        CallbackRunnable(camera, session, surface, Runnable { done = true }, 0).run()
        assertTrue(camera.releasedSessions.isEmpty() && session.released.isDone() && surface.closed)
        assertFalse(done)
        // Completing the termination future is what lets the runnable run; before it, done stays
        // false.
        surface.terminationFuture.set(null)
        assertTrue(done)
    }

    @Test
    fun captureCallbacksAreForwardedAndPicturesTaken() {
        val calls = ArrayList<String>()
        // Each override only records its name, so the list shows which callback ran and in which
        // order.
        val wrapped = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(s: CameraCaptureSession, r: CaptureRequest, t: TotalCaptureResult) { calls.add("completed") }
            override fun onCaptureProgressed(s: CameraCaptureSession, r: CaptureRequest, p: CaptureResult) { calls.add("progressed") }
            override fun onCaptureFailed(s: CameraCaptureSession, r: CaptureRequest, f: CaptureFailure) { calls.add("failed") }
        }
        val callback = sessioncompat.Callback(wrapped)
        val session = Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl") as CameraCaptureSession
        val request = Shadow.newInstanceOf(CaptureRequest::class.java)
        // Selectors 1 to 3 forward completed, progressed and failed captures to the wrapped
        // callback, in the order they are run.
        CallbackRunnable(callback, session, request, Shadow.newInstanceOf(TotalCaptureResult::class.java), 1).run()
        CallbackRunnable(callback, session, request, Shadow.newInstanceOf(CaptureResult::class.java), 2).run()
        CallbackRunnable(callback, session, request, Shadow.newInstanceOf(CaptureFailure::class.java), 3).run()
        assertEquals(listOf("completed", "progressed", "failed"), calls)

        val options = OutputOptions(File("p.jpg"))
        val saved = object : SaveCallback {
            override fun onImageSaved(options: OutputOptions) {}
            override fun onError(error: Exception) {}
        }
        var taken: List<Any>? = null
        val taker = object : PictureTaker {
            override fun takePicture(options: OutputOptions, executor: Executor, callback: SaveCallback) { taken = listOf(options, executor, callback) }
        }
        // Selector 4 hands the output options, executor and save callback to takePicture
        // unchanged.
        CallbackRunnable(taker, options, direct, saved, 4).run()
        assertEquals(listOf(options, direct, saved), taken)
    }

    @Test
    fun rendererInitCompletesOrFailsTheCompleter() {
        val spec = RangeSpec(1, 8)
        val shaders = ShaderProvider { _, _ -> null }
        val ok = FutureCompleter()
        // Selector 5 starts the renderer and completes the completer normally, or with the exact
        // exception initialize threw.
        CallbackRunnable(CallbackTask(object : Renderer { override fun initialize(rangeSpec: RangeSpec, shaderProvider: ShaderProvider) {} }), spec, shaders, ok, 5).run()
        assertTrue(ok.isDone() && ok.exception == null)
        val failed = FutureCompleter()
        val error = IllegalStateException("no GL")
        CallbackRunnable(CallbackTask(object : Renderer { override fun initialize(rangeSpec: RangeSpec, shaderProvider: ShaderProvider) = throw error }), spec, shaders, failed, 5).run()
        assertSame(error, failed.exception)
    }

    @Test
    fun downstreamEventReachesTheListener() {
        val frame = PeriodId("p", 1)
        val details = LoadDetails(1, null)
        var heard: List<Any?>? = null
        // Selector 6 reports a downstream event with the writer's window index 2, the period id
        // and the load details.
        CallbackRunnable(StreamWriter(2, null), object : StreamListener {
            override fun onDownstreamEvent(windowIndex: Int, periodId: PeriodId?, details: LoadDetails) { heard = listOf(windowIndex, periodId, details) }
            override fun onUpstreamEvent(windowIndex: Int, periodId: PeriodId?, details: LoadDetails) {}
        }, frame, details, 6).run()
        assertEquals(listOf(2, frame, details), heard)
    }

    @Test
    fun workIsCancelledThenRescheduled() {
        val calls = ArrayList<String>()
        val schedulers = listOf("a", "b").map { name ->
            object : WorkScheduler {
                override fun schedule(workSpecIds: List<String>) { calls.add("$name schedule $workSpecIds") }
                override fun cancel(workSpecId: String) { calls.add("$name cancel $workSpecId") }
            }
        }
        val database = WorkDatabase(context)
        // The test creates the WorkSpec table itself with just an id and a state column, then
        // inserts w1 in state 0 and w2 in state 2.
        database.db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL PRIMARY KEY, `state` INTEGER NOT NULL)")
        database.db.execSQL("INSERT INTO WorkSpec VALUES ('w1', 0), ('w2', 2)")
        // Selector 7 first has every scheduler cancel w0, in list order, then has each one
        // schedule the eligible work, which here is only w1.
        CallbackRunnable(schedulers, WorkIdHolder("w0", 0), WorkConfiguration(20), database, 7).run()
        assertEquals(listOf("a cancel w0", "b cancel w0", "a schedule [w1]", "b schedule [w1]"), calls)
    }

    @Test
    fun methodErrorIsRepliedOrLogged() {
        val replies = ArrayList<Any?>()
        val result = object : gb.q_2 {
            override fun a(result: Any?) {}
            override fun b(errorCode: String?, errorMessage: String?, errorDetails: Any?) { replies.add(listOf(errorCode, errorMessage, errorDetails)) }
            override fun c() {}
        }
        // Selector 8 with a result handler passes the error code, message and details through
        // unchanged.
        CallbackRunnable(ResultHandler(result), "E1", "bad", "details", 8).run()
        assertEquals(listOf("E1", "bad", "details"), replies[0])
        // With no handler the error is logged instead, as the code and message joined by a colon.
        CallbackRunnable(null, "E2", "lost", null, 8).run()
        assertTrue(ShadowLog.getLogsForTag("ffmpeg-kit-flutter").single().msg.contains("E2:lost"))
    }

    @Test
    fun transportEventsAreStoredOnlyForARegisteredBackend() {
        val store = EventStore()
        // Only the backend key cct is registered, so a target named none has nowhere to go.
        val scheduler = EventScheduler(mapOf("cct" to CctBackend()), store)
        val event = EventRecord(byteArrayOf(1), emptyMap())
        // Selector 9 drops the event for the unregistered target, so the store stays empty.
        CallbackRunnable(scheduler, TransportTarget("none"), null, event, 9).run()
        assertTrue(store.events.isEmpty())
        CallbackRunnable(scheduler, TransportTarget("cct"), null, event, 9).run()
        // A stored event gets an sdk-version entry added to its metadata.
        assertTrue("sdk-version" in store.events[TransportTarget("cct")]!!.single().metadata)
    }

    @Test
    fun firebaseAppIsInitialisedForFlutterOrRefused() {
        val host = CorePluginHost(context)
        val empty = TaskCompletionSource<Any?>()
        // Selector 10 validates the options before building the app. An empty API key or a null
        // application id fails the task with the message checked below.
        CallbackRunnable(host, OptionsMessage("", "app", "1", "proj"), "x", empty, 10).run()
        assertEquals("ApiKey must be set.", empty.task.exception!!.message)
        val noId = TaskCompletionSource<Any?>()
        CallbackRunnable(host, OptionsMessage("key", null, "1", "proj"), "x", noId, 10).run()
        assertEquals("ApplicationId must be set.", noId.task.exception!!.message)

        val done = TaskCompletionSource<Any?>()
        // A valid set completes the task with an AppMessage named by the second argument, and the
        // auth domain is recorded in the companion map under that name.
        CallbackRunnable(host, OptionsMessage("key", "app", "1", "proj", authDomain = "auth.example"), "named", done, 10).run()
        val message = Tasks.await(done.task) as AppMessage
        assertEquals("named", message.name)
        assertEquals("key", message.options.apiKey)
        assertEquals("auth.example", CorePluginHost.customAuthDomains["named"])
    }

    @Test
    fun webViewClientErrorsAreSentToDart() {
        val sent = ArrayList<String>()
        val answers = ArrayList<Any?>()
        // Every send is recorded and answered at once with an encoded empty list, so the proxy's
        // call completes.
        val messenger = object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply) {
                sent.add(channel)
                callback.reply(BaseCodec.INSTANCE.encodeMessage(emptyList<Any>()))
            }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        }
        val host = WebViewClientHost(ClientProxy(PluginRegistrar(messenger)))
        val view = WebView(context)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://example.org")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "offline"
        }
        // Selector 13 reports a request error and selector 14 an HTTP error; each goes out on its
        // own channel under the shared prefix.
        CallbackRunnable(host, view, request, error, 13).run()
        CallbackRunnable(host, view, request, WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null), 14).run()
        val prefix = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
        assertEquals(listOf(prefix + "onReceivedRequestError", prefix + "onReceivedHttpError"), sent)
    }
}
