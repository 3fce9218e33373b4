/*
 * Bundles a set of unrelated deferred callbacks into one Runnable. The constructor stores up to
 * four untyped arguments and an integer selector. Each call of run picks one branch by type, casts
 * the arguments to the types that branch expects, and does its work on whatever thread executes
 * the runnable. The branches release a camera session, forward camera2 capture callbacks, take a
 * picture, initialize a renderer, report a stream event, reschedule work, send a method-call
 * error, schedule a transport event, initialize a Firebase app and forward WebView errors over a
 * Flutter message channel. Branches share no state, and an argument that does not match its
 * branch's type fails at the cast.
 */
package app.holder

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import callbacks.TaggedCallback
import cameracore.OutputOptions
import cameracore.PictureTaker
import cameracore.RangeSpec
import cameraimpl.DeferredSurface
import cct.CctBackend
import channel.MessageChannel
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import common.SchedulerSupport
import common.WorkScheduler
import common.WorkerTask
import concurrentfutures.FutureCompleter
import firebase.AppInstance
import firebase.AppOptions
import firebasecore.AppMessage
import firebasecore.CorePluginHost
import firebasecore.OptionsMessage
import futureutil.FutureOps
import holders.WorkIdHolder
import imagecapture.SaveCallback
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import listenable.ListenableResult
import messaging.ResultHandler
import preconditions.Checks
import processing.CallbackTask
import processing.ShaderProvider
import processing.StoreTask
import scheduling.EventScheduler
import sessioncompat.Callback
import source.PeriodId
import source.LoadDetails
import source.StreamListener
import source.StreamWriter
import store.EventStore
import transport.EventRecord
import transport.TransportTarget
import utilities.ThreadChecks
import webview.ApiRegistrar
import webview.ClientProxy
import webview.PluginRegistrar
import webview.ReplyHandler
import webview.WebViewClientHost
import workconfig.WorkConfiguration
import java.util.Arrays
import java.util.concurrent.Executor

/**
 * Runs one of several small deferred callbacks; [type] selects the callback and
 * [p1] to [p4] carry its arguments.
 */
public class CallbackRunnable(

    @JvmField val p1: Any?,

    @JvmField val p2: Any?,

    @JvmField val p3: Any?,

    @JvmField val p4: Any?,

    @JvmField val type: Int

) : Runnable {

    /**
     * Any type other than 0 to 13 falls into the else branch, which treats the arguments as a
     * WebView HTTP error.
     */
    public override fun run() {
        when (this.type) {
            0 -> {
                val camera = p1 as CameraRuntime
                val session = p2 as SessionHandle
                val surface = p3 as DeferredSurface
                val runnable = p4 as Runnable
                // The session leaves releasedSessions before its release starts, and the surface
                // is closed only after releaseSession has returned its future.
                camera.releasedSessions.remove(session)
                val releaseFuture = camera.releaseSession(session)
                surface.close()
                // The runnable fires only after both the session-release future and the surface's
                // termination future have finished. Because the listener uses the direct executor,
                // it runs with no thread hop.
                FutureOps.collectAll(
                    Arrays.asList<ListenableResult>(releaseFuture, FutureOps.wrap(surface.terminationFuture))
                ).addListener(runnable, ThreadChecks.directExecutor())
            }
            // Cases 1 to 3 pass the camera2 callback arguments unchanged to the wrapped callback,
            // on the thread that runs this runnable.
            1 -> {
                val callback = p1 as Callback
                val session = p2 as CameraCaptureSession
                val request = p3 as CaptureRequest
                val result = p4 as TotalCaptureResult
                callback.wrapped.onCaptureCompleted(session, request, result)
            }
            2 -> {
                val callback = p1 as Callback
                val session = p2 as CameraCaptureSession
                val request = p3 as CaptureRequest
                val result = p4 as CaptureResult
                callback.wrapped.onCaptureProgressed(session, request, result)
            }
            3 -> {
                val callback = p1 as Callback
                val session = p2 as CameraCaptureSession
                val request = p3 as CaptureRequest
                val failure = p4 as CaptureFailure
                callback.wrapped.onCaptureFailed(session, request, failure)
            }
            4 -> {
                val taker = p1 as PictureTaker
                val options = p2 as OutputOptions
                val executor = p3 as Executor
                val callback = p4 as SaveCallback
                // The options, executor and save callback go straight to the picture taker with no
                // checks here.
                taker.takePicture(options, executor, callback)
            }
            5 -> {
                val task = p1 as CallbackTask
                val rangeSpec = p2 as RangeSpec
                val shaderProvider = p3 as ShaderProvider
                val completer = p4 as FutureCompleter
                // The completer is resolved on both paths: with null when initialize returns, or
                // with the exception when it throws a RuntimeException. A waiting future therefore
                // does not hang on a runtime failure. Other throwables, such as errors, propagate
                // out of run.
                try {
                    task.renderer.initialize(rangeSpec, shaderProvider)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            6 -> {
                val writer = p1 as StreamWriter
                val listener = p2 as StreamListener
                val frame = p3 as PeriodId
                val details = p4 as LoadDetails
                // The window index comes from the writer, while the period id and load details
                // come from the arguments.
                listener.onDownstreamEvent(writer.windowIndex, frame, details)
            }
            7 -> {
                val schedulers = p1 as List<WorkScheduler>
                val id = p2 as WorkIdHolder
                val configuration = p3 as WorkConfiguration
                val database = p4 as WorkDatabase
                // Every scheduler cancels the work spec id before the same list is passed to
                // SchedulerSupport.schedule, so the cancellation precedes rescheduling. With an
                // empty list, no scheduler is cancelled, but schedule is still called.
                for (scheduler in schedulers) {
                    scheduler.cancel(id.workSpecId)
                }
                SchedulerSupport.schedule(configuration, database, schedulers)
            }
            8 -> {
                // p4 is passed through untyped as the error details. With a null handler, the code
                // and message are only logged as a warning.
                val result = p1 as ResultHandler?
                val code = p2 as String?
                val message = p3 as String?
                if (result != null) {
                    result.sendError(p4, code, message)
                } else {
                    Log.w(
                        "ffmpeg-kit-flutter",
                        "ResultHandler can not send failure response " + code + ":" + message +
                            " on a null method call result."
                    )
                }
            }
            9 -> {
                val scheduler = p1 as EventScheduler
                val target = p2 as TransportTarget
                val event = p4 as EventRecord
                val logger = EventScheduler.logger
                try {
                    // Backends are looked up by the target's backend name. When none is
                    // registered, a warning is logged and no StoreTask is created.
                    val backend = scheduler.backendRegistry.get(target.backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + target.backendName + "' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The event is decorated by the backend first, and the StoreTask carries
                        // the decorated event, not the original. The task runs through runGuarded
                        // on the scheduler's guard.
                        val decorated = (backend as CctBackend).decorate(event)
                        val guard = scheduler.guard
                        val task = StoreTask(scheduler, target, decorated, 1)
                        (guard as EventStore).runGuarded(task)
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup, decoration or guarded store is only logged,
                    // so this part of the branch does not throw.
                    logger.warning("Error scheduling event " + e.message)
                }
            }
            10 -> {
                val host = p1 as CorePluginHost
                val options = p2 as OptionsMessage
                val appName = p3 as String
                val completion = p4 as TaskCompletionSource<Any?>
                // Every failure inside this block, including an empty api key or application id,
                // reaches completion as an exception instead of being thrown from run.
                try {
                    val apiKey = options.apiKey
                    Checks.requireNotEmpty("ApiKey must be set.", apiKey)
                    val appId = options.appId
                    Checks.requireNotEmpty("ApplicationId must be set.", appId)
                    val databaseUrl = options.databaseUrl
                    val senderId = options.messagingSenderId
                    val projectId = options.projectId
                    val storageBucket = options.storageBucket
                    val trackingId = options.trackingId
                    // The constructor takes appId first and apiKey second, in the opposite order
                    // from the checks above.
                    val settings = AppOptions(appId, apiKey, databaseUrl, trackingId, senderId, storageBucket, projectId)
                    try {
                        Looper.prepare()
                    } catch (e: Exception) {
                        // the thread may already have a looper
                    }
                    val authDomain = options.authDomain
                    // The custom auth domain is stored per app name before the app is initialized.
                    // With no auth domain nothing is written, and any earlier entry for the same
                    // name stays.
                    if (authDomain != null) {
                        CorePluginHost.customAuthDomains.put(appName, authDomain)
                    }
                    val app = AppInstance.initialize(host.context, settings, appName)
                    val appSource = TaskCompletionSource<Any?>()
                    // The WorkerTask runs on the plugin's cached thread pool and completes
                    // appSource. Tasks.await blocks until that happens, and it throws if called on
                    // the main thread, so this branch must run on a background thread.
                    FlutterFirebasePlugin.cachedThreadPool.execute(WorkerTask(host, app, appSource, 8))
                    // The awaited result is cast to AppMessage? before it completes the caller's
                    // task.
                    completion.setResult(Tasks.await(appSource.task) as AppMessage?)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            11 -> {
                p1 as ClientProxy
                // always ends in a NullPointerException
                throw NullPointerException()
            }
            12 -> {
                p1 as ClientProxy
                // always ends in a NullPointerException
                throw NullPointerException()
            }
            13 -> {
                val host = p1 as WebViewClientHost
                val view = p2 as WebView
                val request = p3 as WebResourceRequest
                val error = p4 as WebResourceError
                val callback = TaggedCallback(27)
                val registry = host.registry
                // The codec and messenger both come from the registry's registrar, cast to
                // PluginRegistrar.
                val registrar: ApiRegistrar = registry.registrar as PluginRegistrar
                val codec = registrar.codec()
                // Host, view, request and error are sent as one list. The same channel name is
                // also given to the ReplyHandler along with the callback that handles the reply.
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    codec
                ).send(
                    listOf(host, view, request, error),
                    ReplyHandler(
                        5,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        callback
                    )
                )
            }
            else -> {
                val host = p1 as WebViewClientHost
                val view = p2 as WebView
                val request = p3 as WebResourceRequest
                val response = p4 as WebResourceResponse
                val callback = TaggedCallback(22)
                // Unlike case 13, the HTTP error goes through the registry's own sendHttpError
                // helper instead of a channel built here.
                host.registry.sendHttpError(host, view, request, response, callback)
            }
        }
    }
}
