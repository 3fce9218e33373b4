/*
 * Packs one of many small deferred jobs into a single Runnable: a constructor stores a kind code
 * and up to three untyped arguments, and run() casts them back to the types its branch expects.
 * The branches deliver a font or a value to a listener, run a Callable and hand its result to a
 * Handler, drain a process's output into a log, report finished FFmpegKit sessions, send a message
 * acknowledgement, replay lifecycle callbacks, step an app bar scroll animation, and serve
 * preference storage method calls. Branch 2 posts a new TaskRunnable of kind 1, and the scroll
 * branch re-posts itself. A kind paired with arguments of the wrong types fails with a
 * ClassCastException inside run().
 */
package app.dispatch

import jobs.Processor
import jobs.StartStopToken
import messaging.CompleteListener
import messaging.DirectExecutor
import messaging.MessageIntent
import messaging.MessageRequest
import messaging.MessengerClient
import storage.PreferenceStorage
import logging.FFmpegKitLog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.logs.LogSource
import app.logs.LogWriter
import app.misc.ListenerCallback
import app.misc.ProcessCallback
import app.webview.compat.CompatHandler
import callbacks.SessionCallback
import channel.MethodResult
import com.cyrarix.sdk.response.WarningLogger
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.h0_2
import com.google.android.gms.common.api.internal.i0_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import events.CallbackRegistry
import events.RegistryEvent
import fonts.FontListener
import functional.ValueConsumer
import gb.MethodCall
import media.CallbackSession
import media.ExecuteSession
import media.StatisticsSession
import scrolling.ScrollBehavior
import util.ExceptionUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

// kind selects the branch run() takes; first, second and third hold that branch's arguments.
class TaskRunnable : Runnable {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    override fun run() {
        // Kinds 0 through 12 each have their own branch, and any other value falls to the registry
        // branch at the end. Every branch returns right after its work.
        when (kind) {
            0 -> {
                // Nothing is delivered when the callback's listener is null. The typeface may
                // itself be null and is passed on as it is.
                val callback = first as ListenerCallback
                val typeface = second as Typeface?
                val listener = callback.listener as FontListener?

                listener?.onFontRetrieved(typeface)
                return
            }

            1 -> {
                (first as ValueConsumer<Any?>).accept(second)
                return
            }

            2 -> {
                // The Callable runs on whichever thread runs this job. Any exception becomes a
                // null result, so a failed call reaches the consumer as null.
                val result = try { (first as Callable<*>).call() } catch (e: Exception) { null }
                val consumer = second as ValueConsumer<Any?>
                (third as Handler).post(TaskRunnable(this, consumer, result, 1))
                return
            }

            3 -> {
                (first as Processor).process(second as StartStopToken, third as ProcessCallback)
                return
            }

            4 -> {
                // Forwards standard output line by line and reports standard error as one message.
                var bufferedReader: BufferedReader? = null
                var errorReader: BufferedReader? = null
                try {
                    val inputStream = (first as Process).inputStream
                    val errorStream = (first as Process).errorStream
                    // A missing output stream throws here, before either reader exists, and the
                    // catch below reports it as a warning.
                    if (inputStream == null) {
                        throw IOException()
                    }
                    bufferedReader = BufferedReader(InputStreamReader(inputStream, Charset.defaultCharset()))
                    errorReader = BufferedReader(InputStreamReader(errorStream, Charset.defaultCharset()))
                    // Standard error is read on a thread of its own while standard output is read
                    // here, so a full error pipe can't stall the process.
                    val errorLines: BufferedReader = errorReader
                    val errorText = StringBuilder()
                    // Only the error thread writes this. Reading it after join() below is safe to
                    // rely on because join orders the two.
                    var errorFailure: IOException? = null
                    val errorThread = thread(name = "Process error reader") {
                        try {
                            while (true) {
                                val errorLine = errorLines.readLine() ?: break
                                errorText.append(errorLine)
                                errorText.append("\n")
                            }
                        } catch (e: IOException) {
                            errorFailure = e
                        }
                    }
                    while (true) {
                        val line = bufferedReader.readLine() ?: break
                        ((second as LogWriter).pipeline.third as LogSource).onMessage(line)
                    }
                    // A stop interrupts this thread: standard error is still read to its end, and
                    // the interrupt is kept.
                    val interrupted = Thread.interrupted()
                    // Waits until standard error has been fully collected before its text or its
                    // failure is looked at.
                    errorThread.join()
                    if (interrupted) Thread.currentThread().interrupt()
                    // A read failure on standard error goes to the catch, and the error text
                    // collected so far is then not logged.
                    errorFailure?.let { throw it }
                    // Nothing is logged when the process wrote nothing to standard error.
                    if (errorText.isNotEmpty()) {
                        (second as LogWriter).logWarning(errorText.toString(), null)
                    }
                } catch (e: Exception) {
                    (second as LogWriter).logWarning(e.message, e)
                } finally {
                    try {
                        // Both readers are closed even when reading failed. Close errors are
                        // logged as warnings and not rethrown.
                        bufferedReader?.close()
                        errorReader?.close()
                    } catch (e: IOException) {
                        WarningLogger.warn(e)
                    }
                }
                return
            }

            5 -> {
                // FFmpegKitConfig.i runs first, with the session and the number given to the
                // constructor. The session's own callback then runs before the global one.
                FFmpegKitConfig.i(first as CallbackSession, third as Int?)
                val sessionCallback = second as SessionCallback?
                if (sessionCallback != null) {
                    // An exception from the session's callback is logged verbosely and does not
                    // keep the global callback from running.
                    try { sessionCallback.listener.onSessionComplete(first as CallbackSession) } catch (e: Exception) {
                        FFmpegKitLog.logVerbose("Exception thrown inside session complete callback.", ExceptionUtil.stackTraceOf(e), "ffmpeg-kit")
                    }
                }
                // The global callback is read from FFmpegKitConfig.l each time this runs, and a
                // null value skips it.
                val globalCallback = FFmpegKitConfig.l
                if (globalCallback != null) {
                    try { globalCallback.listener.onSessionComplete(first as CallbackSession) } catch (e: Exception) {
                        FFmpegKitLog.logVerbose("Exception thrown inside global complete callback.", ExceptionUtil.stackTraceOf(e), "ffmpeg-kit")
                    }
                }
                return
            }

            6 -> {
                // FFmpegKitConfig.e runs for the session before null is sent to the MethodResult
                // through the CompatHandler.
                FFmpegKitConfig.e(first as ExecuteSession)
                (second as CompatHandler).postSerializable(null, third as MethodResult)
                return
            }

            7 -> {
                // Same reply as kind 6, sent after FFmpegKitConfig.f has run for a statistics
                // session.
                FFmpegKitConfig.f(first as StatisticsSession)
                (second as CompatHandler).postSerializable(null, third as MethodResult)
                return
            }

            8 -> {
                val task: Task<*>
                val intent = (second as MessageIntent).intent
                // The id comes from "google.message_id", or from "message_id" when the first is
                // absent.
                val messageId = intent.getStringExtra("google.message_id") ?: intent.getStringExtra("message_id")
                if (TextUtils.isEmpty(messageId)) {
                    // With no id, an already completed task is used, so a listener holding the
                    // latch is still attached below.
                    task = Tasks.forResult(null)
                } else {
                    val bundle = Bundle()
                    val idIntent = (second as MessageIntent).intent
                    bundle.putString("google.message_id", idIntent.getStringExtra("google.message_id") ?: idIntent.getStringExtra("message_id"))
                    val productIntent = (second as MessageIntent).intent
                    // The product id is copied only when the intent carries it. The default of 0
                    // can't reach the bundle, because hasExtra is checked first.
                    val productId = if (productIntent.hasExtra("google.product_id")) Integer.valueOf(productIntent.getIntExtra("google.product_id", 0)) else null
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId.toInt())
                    }

                    val context = first as Context
                    bundle.putBoolean("supports_message_handled", true)
                    val client = MessengerClient.getInstance(context)
                    // Locking on the client makes reading and incrementing nextId one step, so
                    // concurrent jobs get distinct request ids. For example, nextId 7 yields id 7
                    // and leaves 8.
                    val requestId = synchronized(client) {
                        val current = client.nextId
                        client.nextId = current + 1
                        current
                    }
                    task = client.send(MessageRequest(requestId, 2, bundle, 0))
                }
                val latch = third as CountDownLatch
                // In both branches the latch goes to a CompleteListener, which DirectExecutor runs
                // when the task completes.
                task.addOnCompleteListener(DirectExecutor.executor, CompleteListener(latch))
                return
            }

            9 -> {
                val fragment = third as h0_2
                // Each callback runs once fragment.b reaches its threshold, in this order: above 0
                // onCreate, 2 onStart, 3 onResume, 4 onStop, 5 onDestroy. For example, b = 3 gives
                // onCreate, onStart and onResume only.
                val lifecycleState = fragment.b
                if (lifecycleState > 0) {
                    val callback = (first as LifecycleCallback)
                    val savedState = fragment.c
                    // onCreate gets the bundle stored under the key in second, or null when
                    // fragment.c is null.
                    callback.onCreate(if (savedState != null) savedState.getBundle(second as String?) else null)
                }
                if (fragment.b >= 2) {
                    (first as LifecycleCallback).onStart()
                }
                if (fragment.b >= 3) {
                    (first as LifecycleCallback).onResume()
                }
                if (fragment.b >= 4) {
                    (first as LifecycleCallback).onStop()
                }
                if (fragment.b >= 5) {
                    (first as LifecycleCallback).onDestroy()
                }
                return
            }

            10 -> {
                // Same replay as kind 9, but for an i0_2 instead of an h0_2.
                val fragment = third as i0_2
                val lifecycleState = fragment.b
                if (lifecycleState > 0) {
                    val callback = (first as LifecycleCallback)
                    val savedState = fragment.c
                    callback.onCreate(if (savedState != null) savedState.getBundle(second as String?) else null)
                }
                if (fragment.b >= 2) {
                    (first as LifecycleCallback).onStart()
                }
                if (fragment.b >= 3) {
                    (first as LifecycleCallback).onResume()
                }
                if (fragment.b >= 4) {
                    (first as LifecycleCallback).onStop()
                }
                if (fragment.b >= 5) {
                    (first as LifecycleCallback).onDestroy()
                }
                return
            }

            11 -> {
                // Nothing happens when the view is null or the behavior has no scroller.
                val view = second as View?
                if (view != null) {
                    val scroller = (third as ScrollBehavior).scroller
                    if (scroller != null) {
                        // While the scroller is still moving, its current y is applied and this
                        // same job is posted for the next animation frame. The scroll therefore
                        // advances once per frame until it finishes.
                        if (scroller.computeScrollOffset()) {
                            (third as ScrollBehavior).applyScroll(first as CoordinatorLayout, second as View, (third as ScrollBehavior).scroller!!.currY)
                            (second as View).postOnAnimation(this)
                        } else {
                            // Once the scroller has finished, C is called on the behavior. The app
                            // bar's e is called only when its v flag is set.
                            val behavior = third as ScrollBehavior
                            val parent = first as CoordinatorLayout
                            (behavior as AppBarLayout.BaseBehavior<AppBarLayout>).C(parent, second as AppBarLayout)
                            val appBarLayout = second as AppBarLayout
                            if (appBarLayout.v) {
                                appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.z(parent)))
                            }
                        }
                    }
                }
                return
            }

            12 -> {
                try {
                    val method = (first as MethodCall).method
                    // Maps the method name to an index. Unknown names get -1 and end in
                    // notImplemented().
                    val callIndex = when (method) {
                        "delete" -> 3
                        "deleteAll" -> 4
                        "read" -> 1
                        "write" -> 0
                        "readAll" -> 2
                        else -> -1
                    }
                    val storage = third as PreferenceStorage
                    val result = second as MethodResult
                    // A write (index 0) loads the storage, then stores the "value" argument under
                    // the call's key. A missing "value" is passed on as null.
                    if (callIndex != 0) {
                        if (callIndex != 1) {
                            // readAll (index 2) replies with every loaded value and returns early.
                            if (callIndex == 2) {
                                PreferenceStorage.ensureLoaded(storage)
                                result.success(PreferenceStorage.loadAll(storage))
                                return
                            }
                            if (callIndex != 3) {
                                if (callIndex != 4) {
                                    result.notImplemented()
                                    return
                                }
                                // deleteAll (index 4) clears every preference and commits before
                                // the shared reply below.
                                val editor = storage.prefs.edit()
                                editor.clear()
                                editor.commit()
                            } else {
                                val key = PreferenceStorage.keyOf(storage, first as MethodCall)
                                val editor = storage.prefs.edit()
                                editor.remove(key)
                                editor.commit()
                            }
                        } else {
                            val key = PreferenceStorage.keyOf(storage, first as MethodCall)
                            // A read of a key that isn't present skips this block and gets the
                            // null reply below.
                            if (storage.prefs.contains(key)) {
                                PreferenceStorage.ensureLoaded(storage)
                                result.success(storage.decodeValue(storage.prefs.getString(key, null)))
                                return
                            }
                        }
                    } else {
                        PreferenceStorage.ensureLoaded(storage)
                        val key = PreferenceStorage.keyOf(storage, first as MethodCall)
                        val value = ((first as MethodCall).arguments as Map<*, *>).get("value") as String?
                        PreferenceStorage.putValue(storage, key, value)
                    }
                    // This one success reply serves write, delete, deleteAll and a read that found
                    // no key.
                    result.success(null)
                } catch (e: Exception) {
                    // Any exception becomes an error reply whose first field is the full stack
                    // trace text and whose details are the method name.
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    (second as MethodResult).error(writer.toString(), "Exception encountered", (first as MethodCall).method)
                }
                return
            }

            else -> {
                // The registry event is handled while CallbackRegistry.lock is held. The caller
                // gets its null success only after the lock is released.
                synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.handleEvent(third as CallbackRegistry, first as RegistryEvent)
                }
                (second as MethodResult).success(null)
                return
            }
        }
    }

    /**
     * Builds a kind 3 job that runs the processor with this token and callback.
     */
    constructor(processor: Processor, startStopToken: StartStopToken, processCallback: ProcessCallback) {
        kind = 3
        first = processor
        second = startStopToken
        third = processCallback
    }

    /**
     * Builds a kind 5 job. The session's complete callback is read from the session at
     * construction time.
     */
    constructor(session: CallbackSession, number: Int?) {
        kind = 5
        first = session
        second = session.completeCallback
        third = number
    }

    /**
     * The parameters put third before first and second. Branch 2 relies on this order when it
     * builds its kind 1 follow-up job.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Sets the same fields in their natural order. The last Int is not stored and only tells this
     * constructor apart from the one above.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, ignored: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }
}
