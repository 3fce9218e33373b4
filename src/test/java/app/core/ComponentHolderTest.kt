package app.core

import android.content.Intent
import android.graphics.Matrix
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cyrarix.core.EventBus
import app.logs.LogRecordFactory
import app.logs.LogService
import app.logs.LogSource
import app.webview.compat.CompatHandler
import async.AsyncResult
import binding.CameraCoordinator
import camera.CameraImage
import camera.ImageInfo
import camera.ReaderProxy
import cameralifecycle.BoundCamera
import cameralifecycle.CameraAdapter
import capture.ImageEdges
import capture.ImageSource
import capture.PendingCapture
import capture.PictureRequest
import capture.RequestCallback
import capture.RequestManager
import capture.TrackedRequest
import clientconfig.ClientConfig
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.i_2
import com.google.firebase.storage.n_2
import events.PayloadEncoding
import events.TransportEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import events.MonitorEvent
import kotlinx.coroutines.flow.flowOf
import logcat.LogcatParser
import logcatconfig.LogcatSettings
import messages.ClientEvent
import mutators.MutatorKind
import navigation.Destination
import navigation.DestinationEntry
import navigation.DestinationGraph
import navigation.NavigationController
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paging.StateSnapshot
import records.LogRecord
import scheduling.EventScheduler
import socket.LiveSocket
import socket.SocketClient
import socket.SocketOptions
import spans.SpanData
import storageexec.StorageExecutor
import transport.EventRecord
import transport.TransportRunner
import transport.TransportTarget
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

@RunWith(RobolectricTestRunner::class)
class ComponentHolderTest {
  @Test
  fun logcatReaderHandsEachLineOfTheLogcatProcessOnAndStops() {
    File(System.getenv("LOGCAT_LOG")).writeText("1700000000.123 I/Tag(42): hi\n1700000000.124 W/Other(42): there\n")
    val lines = LinkedBlockingQueue<String>()
    val holder = ComponentHolder(LogcatSettings(false), LogSource { lines.add(it) }, null)
    holder.startReading()
    assertEquals("1700000000.123 I/Tag(42): hi", lines.poll(5, TimeUnit.SECONDS))
    assertEquals("1700000000.124 W/Other(42): there", lines.poll(5, TimeUnit.SECONDS))
    holder.stopReading()
    assertNull(holder.fifth)
    holder.stopReading()
  }

  @Test
  fun logcatQueueConsumerSendsEachParsedLineAsAMonitorEventUntilStopped() {
    val service = LogService()
    val bus = EventBus(null, 0)
    service.attach(RuntimeEnvironment.getApplication(), null, CompatHandler(bus, 10), null, null)
    val holder = ComponentHolder(LogcatParser(service.dailyFactory, false), LogRecordFactory(service, 2, 0))
    holder.startReading()
    holder.onMessage("1700000000.123 I/Tag(42): hi")
    val thread = holder.fifth as Thread
    for (i in 0 until 50) if (bus.outbox.isEmpty()) Thread.sleep(100)
    val record = (bus.outbox.single() as MonitorEvent).event as LogRecord
    assertEquals(listOf("Tag", "hi"), listOf(record.tag, record.message))
    holder.stopReading()
    thread.join(5000)
    assertFalse(thread.isAlive)
  }

  private class Owner : LifecycleOwner {
    val registry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = registry
  }

  @Test
  fun cameraRegistryResumesTheStartedOwnersCameraAndAllowsOneCameraWithUseCasesPerOwner() {
    val owner = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
    val registry = ComponentHolder(3)
    val first = BoundCamera(owner, CameraAdapter("0"))
    val second = BoundCamera(owner, CameraAdapter("1"))
    registry.registerCamera(first)
    registry.registerCamera(second)
    registry.bindUseCases(first, null, null, listOf("preview"), null)
    assertFalse(first.suspended)
    val error = assertThrows(IllegalArgumentException::class.java) { registry.bindUseCases(second, null, null, listOf("video"), null) }
    assertEquals("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.", error.message)
    registry.bindUseCases(second, null, null, listOf("video"), CameraCoordinator(2))
    assertFalse(second.suspended)
    owner.registry.currentState = Lifecycle.State.CREATED
    assertTrue(first.suspended && second.suspended)
  }

  @Test
  fun captureNodeCompletesOnTheLastStageImageAndRetriesAFailedRequest() {
    var successes = 0
    val failures = ArrayList<Any?>()
    val callback = object : RequestCallback {
      override fun onSuccess(result: Any?) { successes++ }

      override fun onFailure(error: camera.CaptureException?) { failures.add(error) }
    }
    val manager = RequestManager()
    val request = PictureRequest(1, { it.run() }, {})
    val tracked = TrackedRequest(request, callback, manager)
    val received = ArrayList<CameraImage>()
    val node = ComponentHolder(1)
    node.third = ReaderProxy(object : ImageSource {
      override fun acquireLatestImage(): CameraImage? = null

      override fun getMaxImages() = 4
    })
    node.fourth = ImageEdges({}, { received.add(it) })
    node.onRequestAvailable(PendingCapture(listOf(1, 2), "stage", AsyncResult(), tracked))
    node.onImageReceived(CameraImage(ImageInfo(mapOf("stage" to 1))))
    assertEquals(0, successes)
    node.onImageReceived(CameraImage(ImageInfo(mapOf("stage" to 2))))
    assertEquals(1, successes)
    assertNull(node.second)
    assertEquals(2, received.size)

    node.onRequestAvailable(PendingCapture(listOf(3), "stage", AsyncResult(), tracked))
    val error = camera.CaptureException("Failed to acquire latest image", null)
    node.retryRequest(error)
    assertEquals(0, request.remainingRetries)
    assertSame(request, manager.pendingRequests.first)
    assertEquals(listOf<Any?>(error), failures)
  }

  @Test
  fun deepLinkNeedsAGraphAndCarriesTheIdsFromTheRoot() {
    val context = RuntimeEnvironment.getApplication()
    assertThrows(IllegalStateException::class.java) { ComponentHolder(context).createDeepLinkIntent() }
    val graph = DestinationGraph(1).apply { addDestination(Destination(5)) }
    val holder = ComponentHolder(NavigationController(context).apply { this.graph = graph })
    (holder.fourth as MutableList<DestinationEntry>).add(DestinationEntry(5, null))
    val intent = holder.createDeepLinkIntent().intents.single()
    assertArrayEquals(intArrayOf(1, 5), intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds"))
    assertSame(holder.second, intent.getParcelableExtra<Intent>("android-support-nav:controller:deepLinkIntent"))
    assertEquals(0x10008000, intent.flags)
    (holder.fourth as MutableList<DestinationEntry>).add(DestinationEntry(7, null))
    assertThrows(IllegalArgumentException::class.java) { holder.validateDestinations() }
  }

  @Test
  fun buildersNameEveryMissingProperty() {
    val error = assertThrows(IllegalStateException::class.java) { ComponentHolder(11).buildAudioSpec() }
    assertEquals("Missing required properties: bitrate sourceFormat source sampleRate channelCount", error.message)
  }

  @Test
  fun pagingCollectJobIsLazyAndCancelledAndStateBlockRunsUnderTheLock() {
    val holder = ComponentHolder(flowOf(1, 2), CoroutineScope(Dispatchers.Unconfined))
    val job = holder.fourth as Job
    assertFalse(job.isActive)
    holder.cancelPending()
    assertTrue(job.isCancelled)

    val states = ComponentHolder(pagingstate.StateOwner())
    val seen = ArrayList<StateSnapshot>()
    assertThrows(IllegalStateException::class.java) {
      states.runLocked(null) { a, b -> seen.add(a); seen.add(b); throw IllegalStateException() }
    }
    assertEquals(listOf(states.first, states.second), seen)
    assertFalse((states.fourth as ReentrantLock).isLocked)
  }

  @Test
  fun socketHolderCancelsTheWebSocketsCall() {
    val holder = ComponentHolder(object : ClientConfig {} as ClientConfig?, object : SocketOptions {} as SocketOptions?)
    val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:9/").build())
    holder.second = SocketClient().apply { webSocket = LiveSocket(call) }
    holder.cancelPending()
    assertTrue(call.isCanceled())
  }

  @Test
  fun clientEventTransportSchedulesTheEncodedEvent() {
    val scheduled = ArrayList<Runnable>()
    val scheduler = EventScheduler(emptyMap(), Any()).apply { executor = java.util.concurrent.Executor { scheduled.add(it) } }
    val runner = TransportRunner(clocks.TimeSource { 10L }, clocks.TimeSource { 20L }, scheduler)
    val holder = ComponentHolder(TransportTarget("cct"), PayloadEncoding("proto"), { ByteArray(0) }, runner)
    holder.sendEvent(TransportEvent(ClientEvent("m1", "MESSAGE_DELIVERED")))
    val task = scheduled.single() as app.holder.CallbackRunnable
    assertEquals(9, task.type)
    val record = task.p4 as EventRecord
    assertEquals("MESSAGE_DELIVERED\nm1\n", String(record.payload))
    assertEquals("FCM_CLIENT_EVENT_LOGGING", record.metadata["transportName"])
    val error = assertThrows(NullPointerException::class.java) {
      ComponentHolder(null, PayloadEncoding("proto"), { ByteArray(0) }, runner).sendEvent(null)
    }
    assertEquals("Null transportContext", error.message)
  }

  @Test
  fun storageListAllJoinsEveryPageAndFailsWithAFailedPage() {
    val reference = n_2("root")
    val a = n_2("a"); val b = n_2("b"); val c = n_2("c")
    reference.pages[null] = i_2("p2", listOf(a), listOf(b))
    reference.pages["p2"] = i_2(null, listOf(c), emptyList())
    val source = TaskCompletionSource<Any?>()
    val pager = ComponentHolder(reference, ArrayList(), ArrayList(), StorageExecutor(), source)
    (reference.c(null, null) as com.google.android.gms.tasks.Task<Any?>).continueWithTask(StorageExecutor(), pager)
    val result = source.task.result as i_2
    assertEquals(listOf(a, c), result.a)
    assertEquals(listOf(b), result.b)

    val failing = TaskCompletionSource<Any?>()
    reference.pages.remove("p2")
    (reference.c(null, null) as com.google.android.gms.tasks.Task<Any?>)
      .continueWithTask(StorageExecutor(), ComponentHolder(reference, ArrayList(), ArrayList(), StorageExecutor(), failing))
    assertFalse(failing.task.isSuccessful)
  }

  @Test
  fun resultHolderKeepsThePayloadOrTheSqliteError() {
    val holder = ComponentHolder(database.DatabaseCall("query", null))
    holder.setPayload("rows")
    val details = hashMapOf<Any?, Any?>("sql" to "SELECT")
    holder.setSqliteError(details, "no such table")
    assertEquals(listOf("sqlite_error", "rows", "no such table", details), listOf(holder.first, holder.second, holder.third, holder.fourth))
  }

  @Test
  fun mutatorHoldsOnlyItsOwnSlot() {
    val matrix = Matrix()
    val holder = ComponentHolder(null, matrix)
    assertEquals(listOf(matrix, null, MutatorKind.TRANSFORM), listOf(holder.first, holder.second, holder.fourth))
  }

  @Test
  fun spanCopySharesIdsAndCopiesItsData() {
    val span = ComponentHolder(22)
    span.fifth = SpanData(mapOf("k" to 1), "op", true, "ok")
    val copy = ComponentHolder(span)
    assertSame(span.second, copy.second)
    assertSame(span.first, copy.first)
    assertNotSame(span.fifth, copy.fifth)
    assertEquals("op", (copy.fifth as SpanData).name)
    assertNotSame(span.second, ComponentHolder(22).second)
  }

  @Test
  fun hashFactoryOnlyLoadsInstances() {
    assertSame(strings.Strings, ComponentHolder.loadInstance("strings.Strings"))
    assertThrows(AssertionError::class.java) { ComponentHolder.newInstance("JavaSafe") }
  }
}
