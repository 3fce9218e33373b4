/*
 * Bundles many unrelated deferred actions into one Runnable that holds three untyped arguments and
 * an integer selector. Each call of run picks one branch by type, casts the arguments for that
 * branch, and does its work on the executing thread. The branches register camera, codec and
 * listener callbacks with their executors, update camera, audio and playback state, stop or
 * restart a media codec, load emoji fonts, finish fragment transitions, forward player, DRM and
 * streaming events, write bytes to a sender and sync a surface view. The secondary constructor
 * reorders its arguments so that p2 holds the executor. Types 3 and 25 have no branch and fall
 * into else.
 */
package app.holder

import analytics.CaptureController
import analytics.RequestBuilder
import analytics.SampleStore
import analytics.SurfaceApi
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.media.MediaCodec
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import appstate.ComponentRef
import app.misc.ListenerCallback
import audio.AudioRecordHolder
import audio.ListenerBinder
import cameracore.CameraInactiveException
import cameracore.CaptureResultHolder
import cameraimpl.CaptureCallback
import cameraimpl.SessionBuilder
import cameraimpl.StateListener
import cameraimpl.StateObserver
import camerastate.CameraStateResult
import collect.FixedList
import collect.ListBuilder
import common.Logs
import compat.StateAssert
import concurrentfutures.FutureCompleter
import app.media.CompositeHandler
import drm.DrmDispatch
import drm.DrmListener
import emoji.BackgroundLoader
import emojicompat.ExecutorLoaderCallback
import emojicompat.FontMetadataLoader
import encoder.CallbackTrigger
import encoder.CodecCallbacks
import encoder.CodecController
import encoder.CodecSession
import encoder.EncoderCallback
import encoder.SurfaceInput
import fontprovider.DefaultConfigFactory
import fontprovider.LoaderCallback
import graphics.TransactionFactory
import app.prefs.ColorStops
import app.prefs.HandlerFactory
import app.prefs.TaggedHolder
import player.CameraConfig
import player.ComponentListener
import player.ListenerHub
import player.QueueUpdateTask
import player.ReuseEvaluation
import playercommon.TrackFormat
import processing.CallbackTask
import processing.OutputTarget
import processing.TaggedRunnable
import sessioncompat.SessionStateHolder
import sessioncompat.SurfaceConfigurer
import source.PeriodId
import source.LoadDetails
import source.StreamListener
import source.StreamWriter
import sqlite.InterceptingDatabase
import streaming.MessageSender
import streaming.ResponseHandler
import streaming.StreamResponse
import streaming.VideoRecorder
import support.Diagnostics
import surface.SurfaceSyncHelper
import transactions.SyncGroupFactory
import utilities.ThreadChecks
import video.TrackHolder
import video.VideoEvent
import video.VideoListener
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several small deferred actions; [type] selects the action and
 * [p1], [p2] and [p3] carry its arguments.
 */
public class DispatchRunnable(

    @JvmField val p1: Any?,

    @JvmField val p2: Any?,

    @JvmField val p3: Any?,

    @JvmField val type: Int

) : Runnable {

    /**
     * Takes the executor as its third parameter but stores it as p2. This matches branches such as
     * 10 and 12, which read the executor from p2 and the callback from p3.
     */
    public constructor(p1: Any?, p3: Any?, p2: Executor, type: Int) : this(p1, p2, p3, type)

    /**
     * The cast at the top of each branch is the only check that p1 to p3 match the chosen type.
     */
    public override fun run() {
        when (this.type) {
            0 -> {
                val controller = p1 as CameraController
                val executor = p2 as Executor
                val callback = p3 as CaptureCallback
                val callbackSet = controller.captureCallbacks
                // The callback is added to the list, and its executor is recorded in a map keyed
                // by that callback. Registering the same callback again replaces its executor in
                // the map.
                callbackSet.callbacks.add(callback)
                callbackSet.executors.put(callback, executor)
            }
            1 -> {
                val camera = p1 as CameraSession
                val completer = p2 as FutureCompleter
                val holder = p3 as CaptureResultHolder
                // When the camera is inactive, the state is reset, the reset snapshot is
                // published, and the completer fails with CameraInactiveException. When it is
                // active, the holder is published, its ratio is submitted with the completer, and
                // the session config is updated last.
                if (!camera.active) {
                    // The reset and the snapshot happen under the same lock, so the published
                    // result reflects the reset. updateState runs only after the lock is released.
                    val result = synchronized(camera.state) {
                        camera.state.reset()
                        CameraStateResult.from(camera.state)
                    }
                    camera.updateState(result)
                    completer.setException(CameraInactiveException("Camera is not active."))
                } else {
                    camera.updateState(holder)
                    camera.sessionHolder.submit(holder.ratio(), completer)
                    camera.controller.updateSessionConfig()
                }
            }
            2 -> {
                val sessionHolder = p1 as SessionStateHolder
                val session = p2 as CameraCaptureSession
                val surface = p3 as Surface
                // The session holder's state callback is told that this surface is prepared for
                // this session.
                SurfaceConfigurer.notifySurfacePrepared(sessionHolder.stateCallback, session, surface)
            }
            4 -> {
                val stops = p1 as ColorStops
                val previous = p2 as StateObserver?
                val next = p3 as StateObserver
                // The previous observer is handled only when it is not null, and always before the
                // new observer.
                if (previous != null) {
                    (stops.first as androidx.lifecycle.K_2<*>).j(previous)
                }
                (stops.first as androidx.lifecycle.K_2<*>).f(next)
            }
            5 -> {
                val task = p1 as CallbackTask
                val ifClosed = p2 as Runnable
                val ifOpen = p3 as Runnable
                // Exactly one of the two runnables runs, chosen by whether the task is closed at
                // this moment, and it runs on the current thread.
                if (task.closed) {
                    ifClosed.run()
                } else {
                    ifOpen.run()
                }
            }
            6 -> {
                Diagnostics.report((p1 as ComponentRef).target)
                // always ends in a NullPointerException
                throw NullPointerException()
            }
            7 -> {
                (p1 as com.google.firebase.messaging.w_2).f(p2 as OutputTarget, p3 as Map.Entry<*, *>)
            }
            8 -> {
                val cancelled = p1 as AtomicBoolean
                val builder = p2 as SessionBuilder
                val callback = p3 as CaptureCallback
                ThreadChecks.checkState(
                    "Surface update cancellation should only occur on main thread.",
                    kotlin.jvm.internal.q_2.p()
                )
                // The cancelled flag is set before the callback is removed from both the capture
                // builder's callbacks and the session callbacks.
                cancelled.set(true)
                builder.captureBuilder.callbacks.remove(callback)
                builder.sessionCallbacks.remove(callback)
            }
            9 -> {
                val holder = p1 as AudioRecordHolder
                val executor = p2 as Executor
                val callback = p3 as HandlerFactory
                // When the state's index is 0, the executor and callback are stored. Indexes 1 and
                // 2 throw an AssertionError, and any other index leaves the holder unchanged with
                // no error.
                val index = Ordinals.indexOf(holder.state)
                if (index != 0) {
                    if (index == 1 || index == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    holder.callbackExecutor = executor
                    holder.callback = callback
                }
            }
            10 -> {
                val binder = p1 as ListenerBinder
                val callback = p3 as ListenerCallback
                val executor = p2 as Executor
                // The executor is read from p2 and the callback from p3, the order the secondary
                // constructor stores them in.
                binder.listeners.register(callback, executor)
            }
            11 -> {
                val session = p1 as CodecSession
                val buffers = p2 as List<*>
                val callback = p3 as Runnable?
                if (session.state != 8) {
                    if (!buffers.isEmpty()) {
                        // A non-empty buffers list only produces a debug log and is not used
                        // otherwise.
                        Logs.debug(session.tag, "encoded data and input buffers are returned")
                    }
                    val surfaceInput = session.input is SurfaceInput
                    val codec: MediaCodec = session.mediaCodec
                    if (surfaceInput && !session.skipFlush) {
                        codec.flush()
                        session.flushed = true
                    } else {
                        codec.stop()
                    }
                }
                // The callback runs after the flush or stop but before the codec is released,
                // reset or restarted.
                if (callback != null) {
                    callback.run()
                }
                // State is read after the callback. A value of 7 releases the codec. Any other
                // value resets the codec unless it was flushed, then sets state 1, then restarts
                // it for 5 or 6 and pauses it again for 6. For example, state 6 with surface
                // input: flush, callback, no reset, state 1, start, pause.
                val state = session.state
                if (state == 7) {
                    session.releaseCodec()
                } else {
                    if (!session.flushed) {
                        session.resetCodec()
                    }
                    session.updateState(1)
                    if (state == 5 || state == 6) {
                        session.startCodec()
                        if (state == 6) {
                            session.pauseCodec()
                        }
                    }
                }
            }
            12 -> {
                val callbacks = p1 as CodecCallbacks
                val listener = p3 as StateListener
                val executor = p2 as Executor
                val observers = callbacks.observers
                observers.put(listener, executor)
                val state = callbacks.currentState
                // A new listener is sent the current state right away on its own executor, so it
                // does not wait for the next change.
                executor.execute(TaggedRunnable(15, listener, state))
            }
            13 -> {
                val controller = p1 as CodecController
                val executor = p2 as Executor
                val callback = p3 as EncoderCallback?
                val session = controller.session
                // Nothing is posted when state is 8. A null callback makes requireNonNull throw,
                // and that is not caught. Only a RejectedExecutionException is caught and logged
                // as a warning.
                if (session.state != 8) {
                    try {
                        Objects.requireNonNull(callback)
                        executor.execute(CallbackTrigger(callback, 1))
                    } catch (e: RejectedExecutionException) {
                        Logs.warn(session.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            14 -> {
                val loader = p1 as BackgroundLoader
                val callback = p2 as LoaderCallback
                val executor = p3 as ThreadPoolExecutor
                // Any throwable, including a missing font provider config, calls onFailed and then
                // shuts the executor down, so a failed load does not leave it running.
                try {
                    val config = DefaultConfigFactory.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.loader as FontMetadataLoader
                    // The executor is assigned under the metadata loader's lock, and this happens
                    // before load is called.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    // The loader callback is wrapped together with the same executor.
                    config.loader.load(ExecutorLoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            15 -> {
                val container = p1 as ViewGroup
                val view = p2 as View
                val effect = p3 as androidx.fragment.app.f_2
                // The view transition on the container ends before the effect is passed on.
                container.endViewTransition(view)
                effect.c.a.c(effect)
            }
            16 -> {
                val inOperation = p1 as androidx.fragment.app.D0_2
                val outOperation = p2 as androidx.fragment.app.D0_2
                val effect = p3 as androidx.fragment.app.n_2
                val inFragment = inOperation.c
                val outFragment = outOperation.c
                if (effect.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            17 -> {
                p1 as androidx.fragment.app.v0_2
                val view = p2 as View
                val epicenter = p3 as Rect
                androidx.fragment.app.v0_2.g(epicenter, view)
            }
            18 -> {
                val task = p1 as QueueUpdateTask
                val builder = p2 as ListBuilder
                val readingPeriod = p3 as PeriodId
                // The built queue is copied into the tracker. Playing and reading periods change
                // only for a non-empty queue, with the first entry becoming the playing period, so
                // an empty queue keeps the previous periods.
                val queue = builder.build()
                val collector = task.collector as CaptureController
                val player = collector.player
                val tracker = collector.queueTracker
                tracker.queue = FixedList.copyOf(queue)
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = queue.get(0) as PeriodId
                    tracker.readingPeriod = readingPeriod
                }
                // currentPeriod is computed only while it is still null, from the player, the new
                // queue, the playing period and the scratch period. An existing value is kept.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = RequestBuilder.findCurrent(
                        player, tracker.queue, tracker.playingPeriod, tracker.scratchPeriod
                    )
                }
                // The update runs last, so it sees the new queue and periods together with the
                // player's current timeline.
                tracker.update((player as CameraConfig).timeline())
            }
            19 -> {
                val handler = p1 as CompositeHandler
                val result = p2 as Pair<*, *>
                val error = p3 as Exception
                val sink = (handler.secondary as ListenerHub).analytics
                // The pair holds the window index first and the period id second, and both are
                // cast before onSessionError is called.
                val windowIndex = result.first as Int
                val frame = result.second as PeriodId
                (sink as CaptureController).onSessionError(windowIndex, frame, error)
            }
            20 -> {
                val holder = p1 as TaggedHolder
                val format = p2 as TrackFormat
                val evaluation = p3 as ReuseEvaluation
                val listener = holder.second as ComponentListener
                val player = listener.player
                val collector = player.analyticsCollector as CaptureController
                val eventTime = collector.readingEventTime()
                // The event time is read once and used both as the sendEvent time and inside the
                // SampleStore, whose last argument here is 1.
                collector.sendEvent(eventTime, 1009, SampleStore(eventTime, format, evaluation, 1))
            }
            21 -> {
                val dispatch = p1 as DrmDispatch
                val listener = p2 as DrmListener
                val error = p3 as Exception
                // The window index and period id come from the dispatch, and the error comes from
                // p3.
                listener.onSessionError(dispatch.windowIndex, dispatch.frame, error)
            }
            22 -> {
                val handler = p1 as ResponseHandler
                val sessionId = p2 as String
                val response = p3 as StreamResponse
                val recorder = handler.owner.client as VideoRecorder
                // The session id is stored on the recorder first. When timing is present, it is
                // registered under the response's track id and sets timingReceived. continueSetup
                // runs in both cases.
                recorder.sessionId = sessionId
                val timing = response.timing()
                val session = recorder.session
                if (timing != null) {
                    val tracks = session.tracks
                    val trackId = response.trackId()
                    val registry = tracks.registry
                    registry.entries.put(trackId, timing)
                    session.timingReceived = true
                }
                session.continueSetup()
            }
            23 -> {
                val sender = p1 as MessageSender
                val bytes = p2 as ByteArray
                // A failed write is caught here, so run does not throw from this branch.
                try {
                    sender.output.write(bytes)
                } catch (e: Exception) {
                    if (!sender.channel.closed) {
                        Objects.requireNonNull(sender.channel.listener)
                    }
                }
            }
            24 -> {
                val writer = p1 as StreamWriter
                val listener = p2 as StreamListener
                val details = p3 as LoadDetails
                // Unlike case 6 of CallbackRunnable, the period id comes from the writer's own
                // frame, not from an argument.
                listener.onUpstreamEvent(writer.windowIndex, writer.frame, details)
            }
            26 -> {
                p1 as TrackHolder
                p2 as VideoEvent
            }
            27 -> {
                val stops = p1 as ColorStops
                val format = p2 as TrackFormat
                val evaluation = p3 as ReuseEvaluation
                val videoListener = stops.second as VideoListener
                val player = (videoListener as ComponentListener).player
                // Unlike case 20, the format is also stored as the player's videoFormat before
                // sending, and the SampleStore's last argument is 0.
                player.videoFormat = format
                val collector = player.analyticsCollector as CaptureController
                val eventTime = collector.readingEventTime()
                collector.sendEvent(eventTime, 1017, SampleStore(eventTime, format, evaluation, 0))
            }
            28 -> {
                val helper = p1 as SurfaceSyncHelper
                val surfaceView = p2 as SurfaceView
                val onSynced = p3 as Runnable
                val rootSurfaceControl: AttachedSurfaceControl? = surfaceView.rootSurfaceControl
                // Without a root surface control nothing happens, and onSynced never runs.
                if (rootSurfaceControl != null) {
                    val group = SyncGroupFactory.create()
                    helper.syncGroup = group
                    // The new group is stored on the helper before the root control is added.
                    // StateAssert checks that the add returned true, and onSynced runs before the
                    // fresh transaction is applied on draw.
                    StateAssert.check(group.add(rootSurfaceControl, SimpleCallback(3)))
                    onSynced.run()
                    SurfaceApi.applyOnDraw(rootSurfaceControl, TransactionFactory.create())
                }
            }
            else -> {
                p1 as InterceptingDatabase
                p2 as String
                p3 as List<*>
                // always ends in a NullPointerException
                throw NullPointerException()
            }
        }
    }
}
