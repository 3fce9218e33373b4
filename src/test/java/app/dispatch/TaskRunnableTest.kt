package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.core.ComponentHolder
import app.logs.ErrorSink
import app.logs.LogSource
import app.logs.LogWriter
import app.misc.ListenerCallback
import app.webview.compat.CompatHandler
import callbacks.SessionCallback
import channel.MethodResult
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.h0_2
import com.google.android.material.appbar.AppBarLayout
import events.CallbackRegistry
import events.RegistryEvent
import fonts.FontListener
import gb.MethodCall
import jobs.Processor
import jobs.StartStopToken
import logcatconfig.LogcatSettings
import media.CallbackSession
import media.ExecuteSession
import messaging.MessageIntent
import messaging.MessengerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.PreferenceStorage
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
  private val context: Context = RuntimeEnvironment.getApplication()

  private class Result : MethodResult {
    val calls = ArrayList<Any?>()

    override fun a(result: Any?) { calls.add(result) }

    override fun b(errorCode: String?, errorMessage: String?, errorDetails: Any?) { calls.add("error $errorMessage") }

    override fun c() { calls.add("notImplemented") }
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  @Test
  fun fontRetrievedGoesToTheListener() {
    var font: Typeface? = null
    val callback = object : ListenerCallback(null, 0), FontListener {

      override fun onFontRetrieved(typeface: Typeface?) { font = typeface }
    }
    TaskRunnable(null, callback, Typeface.DEFAULT, 0).run()
    assertEquals(Typeface.DEFAULT, font)
  }

  @Test
  fun asyncRequestRepliesOnTheHandlerWithNullForAFailure() {
    val replies = ArrayList<Any?>()
    val handler = Handler(Looper.getMainLooper())
    TaskRunnable(handler, Callable { 5 }, functional.ValueConsumer<Any?> { replies.add(it) }, 2).run()
    TaskRunnable(handler, Callable { error("no") }, functional.ValueConsumer<Any?> { replies.add(it) }, 2).run()
    idle()
    assertEquals(listOf<Any?>(5, null), replies)
  }

  @Test
  fun startsTheWork() {
    val processor = Processor()
    val token = StartStopToken("work")
    TaskRunnable(processor, token, object : app.misc.ProcessCallback {}).run()
    assertEquals(listOf(token), processor.started)
  }

  @Test
  fun pumpsStdoutLinesAndReportsStderrAsAWarning() {
    val lines = ArrayList<String>()
    val errors = ArrayList<String>()
    val writer = LogWriter()
    writer.pipeline = ComponentHolder(LogcatSettings(false), LogSource { lines.add(it) }, ErrorSink { errors.add(it) })
    // More standard error than a pipe holds comes before standard output ends, so the process
    // ends only when both are read at once.
    val process = ProcessBuilder("sh", "-c", "echo a; head -c 70000 /dev/zero | tr '\\0' e 1>&2; echo 1>&2; echo b").start()
    val pump = thread { TaskRunnable(null, process, writer, 4).run() }
    val ended = process.waitFor(10, TimeUnit.SECONDS)
    if (!ended) process.destroy()
    pump.join()
    assertTrue(ended)
    assertEquals(listOf("a", "b"), lines)
    assertEquals(listOf("Could not take logs data: " + "e".repeat(70000) + "\n"), errors)
  }

  @Test
  fun ffmpegSessionsCompleteAndTellTheirCallbacks() {
    val completed = ArrayList<String>()
    FFmpegKitConfig.l = SessionCallback { completed.add("global " + it.command) }
    val session = CallbackSession("-i in.mp4 out.gif", SessionCallback { completed.add("own " + it.command) })
    TaskRunnable(session, 3000).run()
    FFmpegKitConfig.l = null
    assertEquals("COMPLETED", session.state)
    assertEquals(listOf("own -i in.mp4 out.gif", "global -i in.mp4 out.gif"), completed)

    val result = Result()
    val execute = ExecuteSession("-version")
    TaskRunnable(result, execute, CompatHandler(Handler(Looper.getMainLooper()), 0), 6).run()
    idle()
    assertEquals("COMPLETED", execute.state)
    assertEquals(listOf<Any?>(null), result.calls)
  }

  @Test
  fun acknowledgesTheHandledMessageWithItsIdAndProduct() {
    val client = MessengerClient.getInstance(context)
    client.nextId = 7
    val intent = Intent().putExtra("message_id", "m1").putExtra("google.product_id", 3)
    val latch = CountDownLatch(1)
    TaskRunnable(latch, context, MessageIntent(intent), 8).run()
    val request = client.sent.last()
    assertEquals(listOf(7, 2), listOf(request.id, request.what))
    assertEquals(listOf("m1", 3, true), listOf(request.data.getString("google.message_id"), request.data.getInt("google.product_id"), request.data.getBoolean("supports_message_handled")))
    assertEquals(8, client.nextId)
    assertEquals(0, latch.count)
  }

  @Test
  fun replaysTheLifecycleUpToTheFragmentsState() {
    val calls = ArrayList<String>()
    val callback = object : LifecycleCallback() {
      override fun onCreate(savedState: Bundle?) { calls.add("create " + savedState?.getString("v")) }

      override fun onStart() { calls.add("start") }

      override fun onResume() { calls.add("resume") }

      override fun onStop() { calls.add("stop") }
    }
    val fragment = h0_2().apply { b = 3; c = Bundle().apply { putBundle("key", Bundle().apply { putString("v", "saved") }) } }
    TaskRunnable(fragment, callback, "key", 9).run()
    assertEquals(listOf("create saved", "start", "resume"), calls)
  }

  @Test
  fun flingEndSettlesAndLiftsTheAppBar() {
    val parent = CoordinatorLayout(context)
    val bar = AppBarLayout(context).apply { v = true }
    val content = View(context).apply { scrollY = 10 }
    parent.addView(bar)
    parent.addView(content)
    val behavior = AppBarLayout.BaseBehavior<AppBarLayout>().apply { scroller = android.widget.OverScroller(context) }
    TaskRunnable(behavior, parent, bar, 11).run()
    assertTrue(behavior.settled && bar.lifted)
  }

  @Test
  fun secureStorageAnswersEachMethod() {
    val storage = PreferenceStorage(context.getSharedPreferences("secure", Context.MODE_PRIVATE), "pre")
    fun call(method: String, arguments: Any?) = Result().also { TaskRunnable(storage, MethodCall(method, arguments), it, 12).run() }.calls
    assertEquals(listOf<Any?>(null), call("write", mapOf("key" to "k", "value" to "v")))
    assertEquals(listOf<Any?>("v"), call("read", mapOf("key" to "k")))
    assertEquals(listOf<Any?>(mapOf("k" to "v")), call("readAll", null))
    call("delete", mapOf("key" to "k"))
    assertEquals(listOf<Any?>(null), call("read", mapOf("key" to "k")))
    call("write", mapOf("key" to "k", "value" to "v"))
    call("deleteAll", null)
    assertEquals(listOf<Any?>(emptyMap<String, String>()), call("readAll", null))
    assertEquals(listOf<Any?>("notImplemented"), call("erase", null))
    assertEquals(listOf<Any?>("error Exception encountered"), call("read", null))
  }

  @Test
  fun registryEventReachesItsListenersThenSucceeds() {
    val registry = CallbackRegistry()
    val seen = ArrayList<RegistryEvent>()
    registry.listeners["tap"] = mutableListOf({ e: RegistryEvent -> seen.add(e) })
    val event = RegistryEvent("tap", 1)
    val result = Result()
    TaskRunnable(registry, event, result, 13).run()
    assertEquals(listOf(event), seen)
    assertEquals(listOf<Any?>(null), result.calls)
  }
}
