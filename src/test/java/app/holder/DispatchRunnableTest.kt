/*
 * Exercises DispatchRunnable, which picks its action from the last constructor argument and
 * applies it to the first three. The tests group selectors by area: camera control and capture
 * sessions, observer swaps, audio and encoder state, emoji font loading and fragment transition
 * helpers. Further groups cover media player analytics, streaming session responses, surface sync
 * and a Firebase helper. run() is called on the test thread, and a direct executor plus an idled
 * main looper make every effect visible before the assertions.
 */
package app.holder

import analytics.CaptureController
import analytics.SampleStore
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.D0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.f_2
import androidx.fragment.app.n_2
import androidx.lifecycle.K_2
import app.prefs.ColorStops
import app.prefs.HandlerFactory
import app.prefs.TaggedHolder
import audio.AudioRecordHolder
import cameracore.CameraInactiveException
import cameracore.CaptureResultHolder
import cameraimpl.CaptureCallback
import cameraimpl.SessionBuilder
import cameraimpl.StateListener
import cameraimpl.StateObserver
import camerastate.CameraStateResult
import collect.ListBuilder
import com.google.firebase.messaging.w_2
import concurrentfutures.FutureCompleter
import drm.DrmDispatch
import emoji.BackgroundLoader
import encoder.CodecCallbacks
import encoder.CodecController
import encoder.CodecSession
import encoder.EncoderCallback
import fontprovider.LoaderCallback
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import player.CameraConfig
import player.ComponentListener
import player.QueueUpdateTask
import player.ReuseEvaluation
import playercommon.TrackFormat
import processing.CallbackTask
import processing.OutputTarget
import source.LoadDetails
import source.PeriodId
import source.StreamListener
import source.StreamWriter
import streaming.MessageSender
import streaming.ResponseHandler
import streaming.StreamResponse
import streaming.VideoRecorder
import surface.SurfaceSyncHelper

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val direct = Executor { it.run() }
    private val main = Looper.getMainLooper()

    /**
     * Registers a fake camera 0 with the shadow manager, opens it and configures a session with no
     * outputs. The callbacks post to the main looper, so idling it is what delivers onOpened and
     * onConfigured. If configuration never happens, the final !! throws.
     */
    private fun openSession(): CameraCaptureSession {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(CameraManager::class.java)!!
        Shadow.extract<ShadowCameraManager>(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        var session: CameraCaptureSession? = null
        manager.openCamera("0", object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                @Suppress("DEPRECATION")
                camera.createCaptureSession(emptyList(), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(s: CameraCaptureSession) { session = s }
                    override fun onConfigureFailed(s: CameraCaptureSession) {}
                }, Handler(main))
            }
            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) {}
        }, Handler(main))
        shadowOf(main).idle()
        return session!!
    }

    @Test
    fun cameraControlPlumbing() {
        val controller = CameraController(direct)
        val callback = object : CaptureCallback { override fun onCaptureCompleted(result: Any?) {} }
        // Selector 0 registers the capture callback together with the executor it should be called
        // on.
        DispatchRunnable(controller, direct, callback, 0).run()
        assertTrue(callback in controller.captureCallbacks.callbacks)
        assertSame(direct, controller.captureCallbacks.executors[callback])

        val camera = CameraSession(controller, CaptureSessionHolder())
        camera.state.zoomRatio = 3f
        val failed = FutureCompleter()
        // Selector 1 on an inactive camera fails the completer with CameraInactiveException and
        // publishes a zoom ratio of 1, although the state held 3.
        DispatchRunnable(camera, failed, CaptureResultHolder(2f), 1).run()
        assertTrue(failed.exception is CameraInactiveException)
        assertEquals(1f, (camera.published as CameraStateResult).zoomRatio)
        camera.active = true
        val done = FutureCompleter()
        // Once the camera is active the same request succeeds, the session holder takes ratio 2
        // and the session config version becomes 1.
        DispatchRunnable(camera, done, CaptureResultHolder(2f), 1).run()
        assertTrue(done.isDone() && done.exception == null)
        assertEquals(2f, camera.sessionHolder.currentRatio)
        assertEquals(1, controller.sessionConfigVersion)

        val session = openSession()
        var prepared: Surface? = null
        val surface = Surface(android.graphics.SurfaceTexture(0))
        val stateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(s: CameraCaptureSession) {}
            override fun onConfigureFailed(s: CameraCaptureSession) {}
            override fun onSurfacePrepared(s: CameraCaptureSession, p: Surface) { prepared = p }
        }
        // Selector 2 forwards surface preparation to the wrapped state callback with the same
        // surface.
        DispatchRunnable(sessioncompat.SessionStateHolder(stateCallback), session, surface, 2).run()
        assertSame(surface, prepared)

        val builder = SessionBuilder().apply { captureBuilder.callbacks.add(callback); sessionCallbacks.add(callback) }
        val cancelled = AtomicBoolean()
        // Selector 8 sets the cancel flag and removes the callback from both the capture builder
        // and the session callbacks.
        DispatchRunnable(cancelled, builder, callback, 8).run()
        assertTrue(cancelled.get() && builder.captureBuilder.callbacks.isEmpty() && builder.sessionCallbacks.isEmpty())
        var offMainError: Throwable? = null
        // Running the selector from another thread must throw with the main-thread message. The
        // error is carried out of the thread in a variable because join does not rethrow.
        val offMain = Thread { offMainError = runCatching { DispatchRunnable(cancelled, builder, callback, 8).run() }.exceptionOrNull() }
        offMain.start()
        offMain.join()
        assertEquals("Surface update cancellation should only occur on main thread.", offMainError?.message)
    }

    @Test
    fun observerSwapAndBranchOnClosed() {
        val live = K_2<Any?>()
        val stops = ColorStops().apply { first = live }
        val heard = ArrayList<String>()
        val old = StateObserver { heard.add("old $it") }
        val new = StateObserver { heard.add("new $it") }
        // Selector 4 removes the old observer, none on the first call, and adds the new one, so
        // after the swap only the new observer hears a value.
        DispatchRunnable(stops, null, old, 4).run()
        DispatchRunnable(stops, old, new, 4).run()
        live.i("open")
        assertEquals(listOf("new open"), heard)

        val task = CallbackTask(object : processing.Renderer {
            override fun initialize(rangeSpec: cameracore.RangeSpec, shaderProvider: processing.ShaderProvider) {}
        })
        task.closed = true
        // Selector 5 checks the task's closed flag; with it set, the first runnable runs.
        DispatchRunnable(task, Runnable { heard.add("closed") }, Runnable { heard.add("open") }, 5).run()
        assertEquals("closed", heard.last())
    }

    @Test
    fun audioAndEncoderState() {
        val record = AudioRecordHolder()
        val callback = HandlerFactory(0)
        // Selector 9 stores the callback while the recorder is not started; once the state is
        // STARTED, the same call fails with an AssertionError.
        DispatchRunnable(record, direct, callback, 9).run()
        assertSame(callback, record.callback)
        record.state = AudioRecordHolder.State.STARTED
        assertThrows(AssertionError::class.java) { DispatchRunnable(record, direct, callback, 9).run() }

        val session = CodecSession("enc", MediaCodec.createByCodecName("test.encoder"), null)
        session.state = 7
        var ran = false
        // Selector 11 runs the runnable and moves the session from state 7 to 9.
        DispatchRunnable(session, emptyList<Any>(), Runnable { ran = true }, 11).run()
        assertTrue(ran)
        assertEquals(9, session.state)

        val callbacks = CodecCallbacks().apply { currentState = "started" }
        var heard: Any? = null
        val listener = StateListener { heard = it }
        // Selector 12 hands the listener the current state right away and keeps the listener with
        // its executor.
        DispatchRunnable(callbacks, direct, listener, 12).run()
        assertEquals("started", heard)
        assertSame(direct, callbacks.observers[listener])

        var starts = 0
        val encoder = object : EncoderCallback { override fun onEncodeStart() { starts++ } }
        val controller = CodecController(CodecSession("enc", MediaCodec.createByCodecName("test.encoder"), null))
        // Of the three runs, at the default state, at state 8, and at state 1 with an executor
        // that rejects work, only one reaches onEncodeStart. The rejection does not escape run().
        DispatchRunnable(controller, direct, encoder, 13).run()
        controller.session.state = 8
        DispatchRunnable(controller, direct, encoder, 13).run()
        DispatchRunnable(controller.apply { session.state = 1 }, Executor { throw java.util.concurrent.RejectedExecutionException() }, encoder, 13).run()
        assertEquals(1, starts)
    }

    @Test
    fun emojiFontLoadFailsWithoutAProvider() {
        var failure: Throwable? = null
        // The pool has zero core threads and a one-second keep-alive, and the test expects the
        // loader to shut it down after failing.
        val pool = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        val callback = object : LoaderCallback {
            override fun onLoaded(typeface: android.graphics.Typeface) {}
            override fun onFailed(error: Throwable) { failure = error }
        }
        // Selector 14 tries to load the font on the given pool and reports failure to the callback
        // when no provider is found.
        DispatchRunnable(BackgroundLoader(RuntimeEnvironment.getApplication()), callback, pool as Any?, 14).run()
        assertEquals("EmojiCompat font provider not available on this device.", failure!!.message)
        assertTrue(pool.isShutdown)
    }

    @Test
    fun fragmentTransitionHelpers() {
        val context = RuntimeEnvironment.getApplication()
        val container = FrameLayout(context)
        val view = View(context)
        container.addView(view)
        // startViewTransition keeps the removed view attached until the transition ends, and
        // selector 15 ends it: the view loses its parent and the operation is marked completed.
        container.startViewTransition(view)
        container.removeView(view)
        val operation = D0_2(Fragment())
        val effect = f_2(operation)
        DispatchRunnable(container, view, effect, 15).run()
        assertTrue(operation.completed)
        assertNull(view.parent)

        val inFragment = Fragment().apply { setEnterTransitionCallback("in") }
        // Selector 16 has no assertions; it only has to run without throwing.
        DispatchRunnable(D0_2(inFragment), D0_2(Fragment()), n_2(false), 16).run()

        val rect = Rect()
        view.layout(0, 0, 3, 2)
        // Selector 17 copies the view's bounds, laid out here from 0,0 to 3,2, into the rect.
        DispatchRunnable(androidx.fragment.app.v0_2(), view, rect, 17).run()
        assertEquals(Rect(0, 0, 3, 2), rect)
    }

    @Test
    fun mediaPlayerAnalyticsEvents() {
        val player = CameraConfig("timeline").apply { currentSequenceNumber = 2 }
        val collector = CaptureController(player)
        player.analyticsCollector = collector
        val events = ArrayList<Pair<Int, Any?>>()
        // The listener receives each event id with its payload, so the events list records them in
        // order.
        collector.listeners.add { _, id, payload -> events.add(Pair.create(id, payload)) }
        val first = PeriodId("a", 1)
        val second = PeriodId("b", 2)
        // Selector 18 gives the queue tracker the built period list and the current period. First
        // becomes the playing period, second the current one, and the timeline is taken from the
        // player.
        DispatchRunnable(QueueUpdateTask(collector), ListBuilder().add(first).add(second), second, 18).run()
        assertEquals(listOf(first, second), collector.queueTracker.queue)
        assertSame(first, collector.queueTracker.playingPeriod)
        assertSame(second, collector.queueTracker.currentPeriod)
        assertEquals("timeline", collector.queueTracker.timeline)

        val audio = TrackFormat("audio/mp4a-latm", 128)
        val reuse = ReuseEvaluation(0, 1)
        // Selectors 20 and 27 report audio and video format changes from two different holders;
        // the video change also sets the player's format.
        DispatchRunnable(TaggedHolder(0, null, ComponentListener(player)), audio, reuse, 20).run()
        val video = TrackFormat("video/avc", 900)
        DispatchRunnable(ColorStops().apply { this.second = ComponentListener(player) }, video, reuse, 27).run()
        assertSame(video, player.videoFormat)
        assertEquals(1009, events[0].first)
        // Each payload pairs window 0 with the current period second, followed by the format, the
        // reuse evaluation, and a last value of 1 for audio and 0 for video.
        assertEquals(SampleStore(Pair.create(0, second), audio, reuse, 1), events[0].second)
        assertEquals(Pair.create(1017, SampleStore(Pair.create(0, second), video, reuse, 0) as Any?), events[1])

        val errors = ArrayList<Any?>()
        val error = IllegalStateException()
        // Selector 21 passes the DRM dispatcher's window index and period, plus the error, to the
        // listener.
        DispatchRunnable(DrmDispatch(3, first), drm.DrmListener { w, f, e -> errors.add(listOf(w, f, e)) }, error, 21).run()
        assertEquals(listOf(3, first, error), errors[0])

        val details = LoadDetails(2, video)
        val upstream = ArrayList<Any?>()
        // Selector 24 sends the load details upstream with the writer's window index 4 and its
        // period.
        DispatchRunnable(StreamWriter(4, second), object : StreamListener {
            override fun onDownstreamEvent(windowIndex: Int, periodId: PeriodId?, details: LoadDetails) {}
            override fun onUpstreamEvent(windowIndex: Int, periodId: PeriodId?, details: LoadDetails) { upstream.add(listOf(windowIndex, periodId, details)) }
        }, details, 24).run()
        assertEquals(listOf(4, second, details), upstream[0])
    }

    @Test
    fun rtspSetupResponseAndInterleavedWrite() {
        val setUp = ArrayList<String>()
        val recorder = VideoRecorder().apply { session = VideoRecorder.Session(ArrayDeque(listOf("track2")), { setUp.add(it) }) }
        // Selector 22 handles a setup response. It stores the session id, registers track1's info,
        // marks timing as received, and then sets up the next queued track, track2.
        DispatchRunnable(ResponseHandler(ResponseHandler.Owner(recorder)), "s1", StreamResponse("track1", "rtp-info"), 22).run()
        assertEquals("s1", recorder.sessionId)
        assertEquals("rtp-info", recorder.session.tracks.registry.entries["track1"])
        assertTrue(recorder.session.timingReceived)
        assertEquals(listOf("track2"), setUp)

        val out = ByteArrayOutputStream()
        // Selector 23 writes the bytes to the stream, and both bytes arrive.
        DispatchRunnable(MessageSender(out, MessageSender.Channel()), byteArrayOf(36, 0), null, 23).run()
        assertEquals(2, out.size())
        val broken = object : OutputStream() { override fun write(b: Int) = throw java.io.IOException() }
        // With a stream that always throws and a closed channel, the IOException must not escape
        // run().
        DispatchRunnable(MessageSender(broken, MessageSender.Channel().apply { closed = true }), byteArrayOf(1), null, 23).run()
    }

    @Test
    fun surfaceSyncRunsOnlyWithARootSurfaceControl() {
        val helper = SurfaceSyncHelper()
        var synced = 0
        val detached = SurfaceView(RuntimeEnvironment.getApplication())
        // Selector 28 runs the runnable only for a view with a root surface control; a view that
        // was never attached has none, so nothing runs.
        DispatchRunnable(helper, detached, Runnable { synced++ }, 28).run()
        assertEquals(0, synced)
        val activity = Robolectric.setupActivity(android.app.Activity::class.java)
        val attached = SurfaceView(activity)
        activity.setContentView(attached)
        // Idling the main looper lets the attach complete before the view is used.
        shadowOf(main).idle()
        DispatchRunnable(helper, attached, Runnable { synced++ }, 28).run()
        assertEquals(1, synced)
    }

    @Test
    fun firebaseHelperWritesAnEntryAsAField() {
        val target = OutputTarget()
        // Selector 7 on this helper writes the map entry's key and value into the target's fields.
        DispatchRunnable(w_2(), target, mapOf("ttl" to 60).entries.first(), 7).run()
        assertEquals(mapOf("ttl" to 60), target.fields)
    }
}
