/*
 * Coordinates several unrelated jobs through one class whose five untyped slots take their meaning
 * from the constructor used and the kind it records. Those jobs are a camera lifecycle registry
 * (kind 3), logcat reading (kinds 9 and 10), navigation deep-link building (kind 5), capture stage
 * tracking, a paged storage listing continuation (kind 15), transport event sending (kind 12),
 * locked paging state (kind 7) and required-property builders for surface and audio configs. Most
 * methods cast slots to their own types without checking kind, so each holder must only be used
 * through the methods matching how it was built. A few methods (startReading, stopReading,
 * cancelPending, toString) branch on kind themselves.
 */
package app.core

import adapter.AdapterException

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Parcelable
import android.util.Range

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import audio.AudioConfig

import binding.CameraCoordinator

import logcat.LogcatParser

import callbacks.ScheduleCallback

import camera.CaptureError
import camera.CapturedImage
import camera.DynamicRangeSpec
import camera.ReaderProxy
import camera.ViewPortSpec

import cameralifecycle.BoundCamera
import cameralifecycle.CameraKey
import cameralifecycle.OwnerObserver

import capture.ImageEdges
import capture.PendingCapture
import capture.TrackedRequest

import clientconfig.ClientConfig

import clocks.TimeSource

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.i_2
import com.google.firebase.storage.n_2

import completion.CaseHandler

import database.DatabaseCall
import database.ResultCallback

import dispatch.SwitchRunnable

import embedding.PluginBinding

import events.EventPriority
import events.PayloadEncoding
import events.TransportEvent

import flows.BufferedFlow
import flows.DataStream
import flows.SharedBuffers

import futures.FutureUtils

import io.flutter.embedding.engine.mutatorsstack.FlutterMutatorsStack

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Objects
import java.util.Random
import java.util.UUID
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.q_2

import launching.Launcher

import app.logs.LogWriter
import app.logs.LogQueueWorker
import app.logs.LogSource
import app.logs.LogRecordFactory
import app.logs.ErrorSink

import logcatconfig.LogcatSettings

import logging.Logger

import messages.ClientEvent

import mutators.MutatorKind

import nativeload.NativeLoader
import nativeload.UnsafeSupport

import navigation.Destination
import navigation.DestinationEntry
import navigation.DestinationGraph
import navigation.GraphIterator
import navigation.NavigationController

import navnames.DestinationNames

import outputconfig.OutputSpec
import outputconfig.SurfaceSpec

import overflow.OverflowPolicy

import paging.CollectJob
import paging.CombinedState
import paging.DownstreamBlock
import paging.PageBuffer
import paging.StateSnapshot
import paging.SubscribeBlock

import pagingstate.StateOwner

import processio.ProcessReader

import app.dispatch.TaskRunnable as ReaderRunnable

import runnables.CaseCallback
import app.holder.CallbackRunnable as CaseTask

import scheduling.EventScheduler

import socket.SocketCallbacks
import socket.SocketClient
import socket.SocketConnection
import socket.SocketOptions

import socketevents.EventCallback

import spans.SpanData
import spans.SpanId

import storageexec.StorageExecutor

import streams.BlockStream

import support.Cancelable
import checks.Checks
import support.Scope
import support.StartMode

import taskstack.ParentStackBuilder

import strings.Strings

import traces.TraceId

import transforms.PayloadTransformer

import transport.EncodedBytes
import transport.TransportRunner
import transport.TransportService
import transport.TransportTarget

import views.ViewRegistry

/**
 * Shared holder whose five slots are interpreted according to [kind].
 */
class ComponentHolder : SocketCallbacks, LogSource, Continuation<Any?, Task<Any?>>, ResultCallback {
  /**
   * Set once by each constructor. Methods that serve two kinds branch on it; every other method
   * assumes the layout its own code casts to.
   */
  @JvmField
  var kind: Int = 0

  /**
   * Its meaning depends on kind. For kind 3 it is the monitor that every camera registry method
   * synchronizes on. For kind 9 it is the line queue, for kind 5 the Context, and for kind 7 the
   * first state snapshot.
   */
  @JvmField
  var first: Any? = null

  @JvmField
  var second: Any? = null

  @JvmField
  var third: Any? = null

  @JvmField
  var fourth: Any? = null

  @JvmField
  var fifth: Any? = null

  /**
   * Kind 3 builds the camera registry: a lock, a key-to-camera map, an observer-to-keys map and a
   * stack of active owners. Kind 22 starts a trace with a fresh random span id. Kinds 2, 4, 11, 13
   * and 14 leave every slot null for the caller to fill, which is how sendEvent uses kind 11. Any
   * other kind gets an empty HashSet in first, the shape the capture methods read as pending stage
   * ids.
   */
  constructor(kind: Int) {
    this.kind = kind
    if (kind == 3) {
      this.first = Any()
      this.second = HashMap<CameraKey, BoundCamera>()
      this.third = HashMap<OwnerObserver, MutableSet<CameraKey>>()
      this.fourth = ArrayDeque<LifecycleOwner>()
    } else if (kind == 22) {
      this.first = TraceId(null as UUID?)
      this.second = SpanId(UUID.randomUUID())
      this.third = null
      this.fifth = null
      this.fourth = null
    } else if ((kind != 2) && (kind != 4) && (kind != 11) && (kind != 13) && (kind != 14)) {
      this.first = HashSet<Any?>()
      this.second = null
    }
  }

  /** Probes the hash implementations of the given variant. */
  constructor(impl: String) {
    this.kind = 0
    this.first = impl
    // Each check loads the static INSTANCE of the class named by the base name plus the variant
    // suffix. A variant lacking any of the four classes fails here with a reflection exception,
    // which newInstance turns into an AssertionError.
    Checks.requirePresent(loadInstance("net.jpountz.xxhash.XXHash32" + impl))
    this.second = null
    Checks.requirePresent(loadInstance("net.jpountz.xxhash.StreamingXXHash32" + impl + "\$Factory"))
    this.fourth = null
    Checks.requirePresent(loadInstance("net.jpountz.xxhash.XXHash64" + impl))
    this.third = null
    Checks.requirePresent(loadInstance("net.jpountz.xxhash.StreamingXXHash64" + impl + "\$Factory"))
    this.fifth = null
    val seed = ByteArray(100)
    val random = Random()
    random.nextBytes(seed)
    random.nextInt()
    Checks.requirePresent(this.second)
    throw NullPointerException()
  }

  /**
   * Kind 7 holds two snapshots and the lock that runLocked takes before handing both snapshots to
   * a block; the owner is only stored in fifth.
   */
  constructor(owner: StateOwner?) {
    this.kind = 7
    this.fifth = owner
    this.first = StateSnapshot()
    this.second = StateSnapshot()
    this.fourth = ReentrantLock()
  }

  /**
   * Ids and the flag are carried over as the same references. Span data, when present, is rebuilt
   * as a new SpanData from the source's attributes, name, enabled flag and status, and a null
   * source stays null.
   */
  constructor(other: ComponentHolder) : this(
    other.first as TraceId?,
    other.second as SpanId?,
    other.third as SpanId?,
    (other.fifth as SpanData?)?.let { SpanData(it.attributes, it.name, it.enabled, it.status) },
    other.fourth as Boolean?
  )

  /**
   * The slot order differs from the argument order: the flag goes into fourth and the span data
   * into fifth, which the copy constructor relies on when it reads them back.
   */
  constructor(traceId: TraceId?, spanId: SpanId?, relatedSpanId: SpanId?, spanData: SpanData?, flag: Boolean?) {
    this.kind = 22
    this.first = traceId
    this.second = spanId
    this.third = relatedSpanId
    this.fifth = spanData
    this.fourth = flag
  }

  /**
   * An Activity context relaunches its own class. Any other context uses the package's launch
   * intent, or a bare Intent when the package has none. NEW_TASK with CLEAR_TASK makes starting
   * the intent replace the existing task. The entry list starts empty, and createDeepLinkIntent
   * refuses to build while it is empty.
   */
  constructor(context: Context) {
    this.kind = 5
    this.first = context
    val intent: Intent
    if (context is Activity) {
      val activity = this.first as Context
      intent = Intent(activity, activity.javaClass)
    } else {
      intent = context.packageManager.getLaunchIntentForPackage((this.first as Context).packageName) ?: Intent()
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    this.second = intent
    this.fourth = ArrayList<DestinationEntry>()
  }

  /**
   * Kind 21 only stores its five arguments in order; no method here reads them.
   */
  constructor(
    context: Context?,
    binding: PluginBinding?,
    registry: ViewRegistry?,
    otherRegistry: ViewRegistry?,
    viewHelper: io.flutter.view.p_2?
  ) {
    this.kind = 21
    this.first = context
    this.second = binding
    this.third = registry
    this.fourth = otherRegistry
    this.fifth = viewHelper
  }

  /**
   * Kind 9 pairs a queue, which onMessage fills, with a running flag that starts false.
   * startReading raises the flag and puts the consumer thread in fifth.
   */
  constructor(parser: LogcatParser?, recordFactory: LogRecordFactory?) {
    this.kind = 9
    this.first = LinkedBlockingQueue<String>()
    this.fourth = AtomicBoolean(false)
    this.second = parser
    this.third = recordFactory
  }

  /**
   * Kind 15 accumulates two lists across successive pages in first and second. It runs each
   * follow-up continuation on the executor in third and finishes the completion source in fourth
   * once no more pages remain; see then.
   */
  constructor(
    reference: n_2?,
    firstList: ArrayList<Any?>?,
    secondList: ArrayList<Any?>?,
    executor: StorageExecutor?,
    completion: TaskCompletionSource<Any?>?
  ) {
    this.kind = 15
    this.fifth = reference
    this.first = firstList
    this.second = secondList
    this.third = executor
    this.fourth = completion
  }

  constructor(call: DatabaseCall?) {
    this.kind = 16
    this.fifth = call
  }

  /**
   * Reuses the Context setup and then stores the controller's graph, the root that findDestination
   * searches.
   */
  constructor(navController: NavigationController) : this(navController.context) {
    this.third = navController.getGraph()
  }

  /**
   * Kind 10 is the process-based reader: the non-9 branch of startReading takes its settings from
   * second and drives the ProcessReader in first.
   */
  constructor(settings: LogcatSettings?, listener: LogSource?, source: ErrorSink?) {
    this.kind = 10
    this.second = settings
    this.third = listener
    this.fourth = source
    this.first = ProcessReader(5, 0)
  }

  /**
   * The three kind 17 constructors each fill only the slot for their mutator kind. A matrix goes
   * in first for TRANSFORM, a rect in second for CLIP_RECT, and a rect plus radii in second and
   * third for CLIP_RRECT. The other slots stay null.
   */
  constructor(mutatorsStack: FlutterMutatorsStack?, matrix: Matrix?) {
    this.kind = 17
    this.fifth = mutatorsStack
    this.fourth = MutatorKind.TRANSFORM
    this.first = matrix
  }

  constructor(mutatorsStack: FlutterMutatorsStack?, rect: Rect?) {
    this.kind = 17
    this.fifth = mutatorsStack
    this.fourth = MutatorKind.CLIP_RECT
    this.second = rect
  }

  constructor(mutatorsStack: FlutterMutatorsStack?, rect: Rect?, radii: FloatArray?) {
    this.kind = 17
    this.fifth = mutatorsStack
    this.fourth = MutatorKind.CLIP_RRECT
    this.second = rect
    this.third = radii
  }

  /**
   * The callback is built with this holder, so events it receives reach this instance; the
   * connection in second is only read by cancelPending.
   */
  constructor(config: ClientConfig?, options: SocketOptions?) {
    this.kind = 8
    this.fifth = EventCallback(this, 1)
    this.third = config
    this.fourth = options
  }

  /**
   * The transport name is fixed in first; sendEvent requires all four arguments to be non-null and
   * throws NullPointerException naming the first missing one.
   */
  constructor(target: TransportTarget?, encoding: PayloadEncoding?, transformer: PayloadTransformer?, service: TransportService?) {
    this.kind = 12
    this.second = target
    this.first = "FCM_CLIENT_EVENT_LOGGING"
    this.third = encoding
    this.fourth = transformer
    this.fifth = service
  }

  /**
   * The collecting job is launched with LAZY start, so src is not collected until the job is
   * started. The completion handler is attached before the job is stored, and cancelPending
   * cancels it through fourth.
   */
  constructor(src: DataStream, scope: Scope) {
    this.kind = 6
    this.first = PageBuffer()
    val buffer = SharedBuffers.create(1, Int.MAX_VALUE, OverflowPolicy.SUSPEND)
    this.second = buffer
    val subscribe = SubscribeBlock(this, null)
    this.third = BufferedFlow(buffer, subscribe)
    val job = Launcher.launch(scope, null, StartMode.LAZY, CollectJob(src, this, null), 1)
    job.invokeOnCompletion(CaseHandler(this, 24))
    this.fourth = job
    val downstream = DownstreamBlock(this, null)
    this.fifth = BlockStream(downstream)
  }

  /**
   * Everything runs under the registry lock. The camera must already have been registered through
   * registerCamera, because its owner's key set is looked up and dereferenced. The coordinator is
   * stored first, so the mode check below reads the value just passed in.
   */
  fun bindUseCases(
    camera: BoundCamera,
    viewPort: ViewPortSpec?,
    effects: List<Any?>?,
    useCases: List<Any?>,
    coordinator: CameraCoordinator?
  ) {
    synchronized(this.first!!) {
      Checks.checkArgument(!useCases.isEmpty())
      this.fifth = coordinator
      val owner = synchronized(camera.lock) { camera.owner }
      val observer = this.findOwnerObserver(owner)
      val keys = (this.third as Map<OwnerObserver?, Set<CameraKey>>)[observer]
      val current = this.fifth as CameraCoordinator?
      if (current == null || current.operatingMode != 2) {
        for (key in keys!!) {
          val other = (this.second as Map<CameraKey, BoundCamera>)[key]!!
          if (other != camera && !other.getUseCases().isEmpty()) {
            throw IllegalArgumentException("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.")
          }
        }
      }
      // The viewport and effects are each set under the adapter's own lock before binding. An
      // AdapterException from bind is rethrown as IllegalArgumentException with the same message.
      try {
        val adapter = camera.adapter
        synchronized(adapter.lock) {
          adapter.viewPort = viewPort
        }
        val sameAdapter = camera.adapter
        synchronized(sameAdapter.lock) {
          sameAdapter.effects = effects
        }
        camera.bind(useCases)
      } catch (e: AdapterException) {
        throw IllegalArgumentException(e.message)
      }
      // An owner that is already STARTED is activated at once; for other owners this method does
      // not activate the camera.
      if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        this.activateCamera(owner)
      }
    }
  }

  @Throws(IOException::class)
  fun startReading() {
    // For kind 9, any earlier consumer is stopped first. The flag is raised before the thread
    // starts, so the worker sees it set from its first check.
    if (this.kind == 9) {
      this.stopReading()
      (this.fourth as AtomicBoolean).set(true)
      val thread = Thread(LogQueueWorker(this), "Logcat Consumer Thread")
      this.fifth = thread
      thread.start()
      return
    }

    // For the process kind, the earlier process is destroyed before a new one starts. With
    // timestamps enabled the command is "logcat -v time -v epoch" followed by the two filter
    // arguments; otherwise it is "logcat" with only the filters.
    this.stopReading()
    val settings = this.second as LogcatSettings
    val command = ArrayList<String>()
    command.add("logcat")
    if (!settings.skipTimestamps) {
      command.add("-v")
      command.add("time")
      command.add("-v")
      command.add("epoch")
    }
    command.add("CyraRix:S")
    command.add("*:" + Strings.levelTag(1))
    val process = ProcessBuilder().command(command).start()
    // The process is stored before the reader thread starts, so a stopReading call from now on can
    // destroy it.
    this.fifth = process
    val reader = this.first as ProcessReader
    val callback = LogWriter()
    callback.pipeline = this
    reader.stop()
    // The reader thread gets the process, a LogWriter whose pipeline is this holder, and the
    // reader. The thread name includes the process's toString for identification.
    val thread = Thread(ReaderRunnable(reader, process, callback, 4), "Process reader thread: " + process.toString())
    reader.thread = thread
    thread.start()
  }

  /**
   * The process slot is cleared, so a second call for the logcat kind does nothing. Kind 9
   * lowers the running flag and interrupts its thread.
   */
  fun stopReading() {
    if (this.kind == 9) {
      // The flag is lowered first, so the interrupted consumer sees it and does not wait again.
      (this.fourth as AtomicBoolean).set(false)
      val thread = this.fifth as Thread?
      if (thread != null) {
        thread.interrupt()
      }
      return
    }

    (this.first as ProcessReader).stop()
    val process = this.fifth as Process?
    if (process != null) {
      process.destroy()
      this.fifth = null
    }
  }

  /**
   * An owner with no observer is ignored. Every camera under a known owner is suspended, whether
   * or not it has use cases.
   */
  fun suspendCamerasFor(owner: LifecycleOwner) {
    synchronized(this.first!!) {
      val observer = this.findOwnerObserver(owner)
      if (observer != null) {
        for (key in (this.third as Map<OwnerObserver, Set<CameraKey>>)[observer]!!) {
          val camera = (this.second as Map<CameraKey, BoundCamera>)[key]!!
          camera.suspendCamera()
        }
      }
    }
  }

  /**
   * Unlike suspendCamerasFor, this has no null check, so the owner must already be registered.
   * Only cameras that currently hold use cases are resumed.
   */
  fun resumeCamerasFor(owner: LifecycleOwner) {
    synchronized(this.first!!) {
      val observer = this.findOwnerObserver(owner)
      for (key in (this.third as Map<OwnerObserver?, Set<CameraKey>>)[observer]!!) {
        val camera = (this.second as Map<CameraKey, BoundCamera>)[key]!!
        if (!camera.getUseCases().isEmpty()) {
          camera.resumeCamera()
        }
      }
    }
  }

  /**
   * Both a graph and at least one entry are required. Each entry's destination supplies a run of
   * ids built relative to the previous destination. The entry's arguments are added once per id,
   * so the two lists stay parallel: an entry yielding three ids adds its arguments three times.
   */
  fun createDeepLinkIntent(): ParentStackBuilder {
    if ((this.third as DestinationGraph?) == null) {
      throw IllegalStateException("You must call setGraph() before constructing the deep link")
    }
    if ((this.fourth as List<DestinationEntry>).isEmpty()) {
      throw IllegalStateException("You must call setDestination() or addDestination() before constructing the deep link")
    }
    val ids = ArrayList<Int>()
    val args = ArrayList<Parcelable?>()
    var previous: Destination? = null
    for (entry in this.fourth as List<DestinationEntry>) {
      val destinationId = entry.destinationId
      val destination = this.findDestination(destinationId)
      if (destination == null) {
        val name = DestinationNames.displayName(destinationId, this.first as Context)
        throw IllegalArgumentException(
          Strings.builder("Navigation destination ", name, " cannot be found in the navigation graph ")
            .append(this.third as DestinationGraph?).toString()
        )
      }
      for (id in destination.buildDeepLinkIds(previous)) {
        ids.add(id)
        args.add(entry.arguments)
      }
      previous = destination
    }

    // The ids and arguments are written into the shared intent before it is copied into the
    // builder, so the copy carries them too.
    val idArray = ids.toIntArray()
    (this.second as Intent).putExtra("android-support-nav:controller:deepLinkIds", idArray)
    (this.second as Intent).putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", args)
    val context = this.first as Context
    val builder = ParentStackBuilder(context)
    builder.addWithParentStack(Intent(this.second as Intent))
    val intents = builder.intents
    // Every intent in the built stack, including the parent-stack ones, gets the original intent
    // attached; null entries are skipped.
    for (i in 0 until intents.size) {
      val stackIntent = intents[i] as Intent?
      if (stackIntent != null) {
        stackIntent.putExtra("android-support-nav:controller:deepLinkIntent", this.second as Intent)
      }
    }
    return builder
  }

  /**
   * Breadth-first search starting at the graph itself, so the root can match. The shallowest match
   * in child iteration order wins. A null graph fails at the !!.
   */
  fun findDestination(destinationId: Int): Destination? {
    val queue = kotlin.collections.ArrayDeque<Destination>()
    queue.addLast((this.third as DestinationGraph?)!!)
    while (!queue.isEmpty()) {
      val destination = queue.removeFirst()
      if (destination.id == destinationId) {
        return destination
      }

      if (destination is DestinationGraph) {
        val children = GraphIterator(destination)
        while (children.hasNext()) {
          queue.addLast(children.next() as Destination)
        }
      }
    }

    return null
  }

  /**
   * Kind 6 cancels the collection job. Other kinds cancel the web socket's call when both the
   * connection and its socket exist, and otherwise do nothing.
   */
  fun cancelPending() {
    if (this.kind == 6) {
      (this.fourth as Cancelable).cancel(null)
      return
    }
    val connection = this.second as SocketConnection?
    if (connection != null) {
      val webSocket = (connection as SocketClient).webSocket
      if (webSocket != null) {
        val call = webSocket.g
        call!!.cancel()
      }
    }
  }

  /**
   * Every missing required slot is collected before throwing, so one error lists all of them in
   * order. For example, a null second and fifth give "Missing required properties: surface
   * dynamicRange". The string in first is optional and may be null.
   */
  fun buildSurfaceConfig(): OutputSpec {
    var missing = if ((this.second as SurfaceSpec?) == null) " surface" else ""
    if ((this.third as List<SurfaceSpec>?) == null) {
      missing = missing + " sharedSurfaces"
    }
    if ((this.fourth as Int?) == null) {
      missing = Strings.concat(missing, " surfaceGroupId")
    }
    if ((this.fifth as DynamicRangeSpec?) == null) {
      missing = Strings.concat(missing, " dynamicRange")
    }
    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    return OutputSpec(
      this.second as SurfaceSpec?,
      this.third as List<SurfaceSpec>?,
      this.first as String?,
      this.fourth as Int?,
      this.fifth as DynamicRangeSpec?
    )
  }

  /**
   * All five slots are required. For example, null first and fourth give "Missing required
   * properties: bitrate sampleRate".
   */
  fun buildAudioSpec(): AudioConfig {
    var missing = if ((this.first as Range<Int>?) == null) " bitrate" else ""
    if ((this.second as Int?) == null) {
      missing = missing + " sourceFormat"
    }
    if ((this.third as Int?) == null) {
      missing = Strings.concat(missing, " source")
    }
    if ((this.fourth as Range<Int>?) == null) {
      missing = Strings.concat(missing, " sampleRate")
    }
    if ((this.fifth as Int?) == null) {
      missing = Strings.concat(missing, " channelCount")
    }
    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    return AudioConfig(
      this.first as Range<Int>?,
      this.second as Int?,
      this.third as Int?,
      this.fourth as Range<Int>?,
      this.fifth as Int?
    )
  }

  /**
   * Runs the same destination lookup as createDeepLinkIntent, throwing for the first entry missing
   * from the graph, but builds nothing.
   */
  fun validateDestinations() {
    for (entry in this.fourth as List<DestinationEntry>) {
      val destinationId = entry.destinationId
      if (this.findDestination(destinationId) == null) {
        val name = DestinationNames.displayName(destinationId, this.first as Context)
        throw IllegalArgumentException(
          Strings.builder("Navigation destination ", name, " cannot be found in the navigation graph ")
            .append(this.third as DestinationGraph?).toString()
        )
      }
    }
  }

  /**
   * A null states argument keeps the previous combined state in third. The block runs with the
   * lock held and must not expect the lock to be released until it returns.
   */
  fun runLocked(states: CombinedState?, block: (StateSnapshot, StateSnapshot) -> Unit) {
    val lock = this.fourth as ReentrantLock
    try {
      lock.lock()
      if (states != null) {
        this.third = states
      }

      block.invoke(this.first as StateSnapshot, this.second as StateSnapshot)
    } finally {
      lock.unlock()
    }
  }

  /**
   * Free slots are the reader's maximum image count minus the images currently acquired, read
   * under the reader's lock. For example, 4 maximum with 3 acquired gives 1. The reader must be
   * present in third.
   */
  fun availableImageCount(): Int {
    q_2.l()
    Checks.checkState("The ImageReader is not initialized.", (this.third as ReaderProxy?) != null)
    val reader = this.third as ReaderProxy
    synchronized(reader.lock) {
      return reader.imageReader.getMaxImages() - reader.acquiredCount
    }
  }

  /**
   * A request is accepted only when an image slot is free and there is either no previous request
   * or every stage of the previous one has arrived. Its stage ids become the pending set that
   * onImageReceived drains. The future callback runs on the main thread executor.
   */
  fun onRequestAvailable(request: PendingCapture) {
    q_2.l()
    Checks.checkState("Too many acquire images. Close image to be able to process next.", this.availableImageCount() > 0)
    Checks.checkState(
      "The previous request is not complete",
      (this.second as PendingCapture?) == null || (this.first as Set<Int>).isEmpty()
    )
    this.second = request
    (this.first as MutableSet<Int>).addAll(request.stageIds)
    val edges = this.fourth as ImageEdges?
    Objects.requireNonNull(edges)
    edges!!.requestSink.accept(request)
    val callback = CaseCallback(4, this, request)
    val executor = Checks.mainThreadExecutor()
    FutureUtils.addCallback(request.future, callback, executor)
  }

  /**
   * An image arriving with no current request is closed and dropped. Otherwise its tag under the
   * request's key must be one of the pending stage ids. For example, with stages {1, 2}, image 1
   * leaves {2} and image 2 empties the set, which clears the request and reports success unless it
   * was aborted.
   */
  fun onImageReceived(imageProxy: CapturedImage) {
    q_2.l()
    if ((this.second as PendingCapture?) == null) {
      Logger.log("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + imageProxy)
      imageProxy.close()
    } else {
      val tagBundle = imageProxy.getImageInfo().getTagBundle()
      val tagKey = (this.second as PendingCapture).tagKey
      val value = tagBundle.tags.get(tagKey)
      Objects.requireNonNull(value)
      val stageId = value as Int
      val contains = (this.first as Set<Int>).contains(stageId)
      Checks.checkState("Received an unexpected stage id" + stageId, contains)
      (this.first as MutableSet<Int>).remove(stageId)
      val edges = this.fourth as ImageEdges?
      Objects.requireNonNull(edges)
      edges!!.imageSink.accept(imageProxy)
      if ((this.first as Set<Int>).isEmpty()) {
        val request = this.second as PendingCapture
        this.second = null
        val tracked = request.tracker as TrackedRequest
        q_2.l()
        if (!tracked.aborted) {
          tracked.callback.onSuccess(null)
        }
      }
    }
  }

  /**
   * Does nothing without a current, non-aborted request. The tracked request is finished and its
   * failure reported either way.
   */
  fun retryRequest(error: CaptureError?) {
    q_2.l()
    val request = this.second as PendingCapture?
    if (request != null) {
      val tracked = request.tracker as TrackedRequest
      q_2.l()
      if (!tracked.aborted) {
        val pictureRequest = tracked.request
        q_2.l()
        val remaining = pictureRequest.remainingRetries
        var retry = false
        // With retries left, the count drops by one and the same request is put back at the front
        // of the manager's queue and issued again. For example, 1 becomes 0 and retries, and the
        // next failure finds 0 and instead runs the error runnable on the request's executor. This
        // method does not clear second.
        if (remaining > 0) {
          retry = true
          pictureRequest.remainingRetries = remaining - 1
        }

        if (!retry) {
          q_2.l()
          pictureRequest.executor.execute(SwitchRunnable(19, pictureRequest, error))
        }

        tracked.finish()
        tracked.callback.onFailure(error)
        if (retry) {
          val manager = tracked.manager
          q_2.l()
          Logger.log("TakePictureManager", "Add a new request for retrying.")
          manager.pendingRequests.addFirst(pictureRequest)
          manager.issueNextRequest()
        }
      }
    }
  }

  /**
   * Linear scan comparing each observer's owner with equals; the result is null when the owner was
   * never registered.
   */
  fun findOwnerObserver(lifecycleOwner: LifecycleOwner): OwnerObserver? {
    synchronized(this.first!!) {
      for (observer in (this.third as Map<OwnerObserver, *>).keys) {
        if (lifecycleOwner == observer.owner) {
          return observer
        }
      }
    }

    return null
  }

  /**
   * True as soon as any camera under the owner holds use cases; false for an unknown owner or one
   * whose cameras are all empty.
   */
  fun hasActiveUseCases(owner: LifecycleOwner): Boolean {
    synchronized(this.first!!) {
      val observer = this.findOwnerObserver(owner)
      if (observer == null) {
        return false
      }

      for (key in (this.third as Map<OwnerObserver, Set<CameraKey>>)[observer]!!) {
        val camera = (this.second as Map<CameraKey, BoundCamera>)[key]!!
        if (!camera.getUseCases().isEmpty()) {
          return true
        }
      }
      return false
    }
  }

  /**
   * The key combines the owner and the adapter's camera id, so registering again with the same
   * pair replaces the stored camera. A lifecycle observer is created and added only for an owner
   * seen for the first time.
   */
  fun registerCamera(camera: BoundCamera) {
    synchronized(this.first!!) {
      val owner = synchronized(camera.lock) { camera.owner }
      val cameraId = camera.adapter.cameraId
      val key = CameraKey(owner, cameraId)
      val observer = this.findOwnerObserver(owner)
      val keys: MutableSet<CameraKey> =
        if (observer != null) (this.third as Map<OwnerObserver, MutableSet<CameraKey>>)[observer]!! else HashSet()
      keys.add(key)
      (this.second as MutableMap<CameraKey, BoundCamera>).put(key, camera)
      if (observer == null) {
        val newObserver = OwnerObserver(owner, this)
        (this.third as MutableMap<OwnerObserver, MutableSet<CameraKey>>).put(newObserver, keys)
        owner.lifecycle.addObserver(newObserver)
      }
    }
  }

  /**
   * Owners without use cases are ignored. The stack top is the active owner. Outside mode 2,
   * switching owners suspends the previous top's cameras, and the owner is removed before being
   * pushed so it never appears twice. In mode 2 a non-empty stack is left unchanged, so several
   * owners' cameras can be resumed together.
   */
  fun activateCamera(owner: LifecycleOwner) {
    synchronized(this.first!!) {
      if (this.hasActiveUseCases(owner)) {
        val active = this.fourth as ArrayDeque<LifecycleOwner>
        if (active.isEmpty()) {
          active.push(owner)
        } else {
          val coordinator = this.fifth as CameraCoordinator?
          if (coordinator == null || coordinator.operatingMode != 2) {
            val current = active.peek()
            if (owner != current) {
              this.suspendCamerasFor(current)
              active.remove(owner)
              active.push(owner)
            }
          }
        }

        this.resumeCamerasFor(owner)
      }
    }
  }

  /**
   * After the owner leaves the stack and its cameras are suspended, the next owner on top, if any,
   * has its cameras resumed.
   */
  fun deactivateCamera(owner: LifecycleOwner) {
    synchronized(this.first!!) {
      val active = this.fourth as ArrayDeque<LifecycleOwner>
      active.remove(owner)
      this.suspendCamerasFor(owner)
      if (!active.isEmpty()) {
        this.resumeCamerasFor(active.peek())
      }
    }
  }

  /**
   * The queue is created without a capacity, so put does not wait for space. An interrupt during
   * put loses only that line.
   */
  override fun onMessage(message: String) {
    try {
      (this.first as BlockingQueue<String>).put(message)
    } catch (e: InterruptedException) {
      // The line is dropped when interrupted.
    }
  }

  override fun setPayload(inputText: Serializable?) {
    this.second = inputText
  }

  /**
   * Records the error under a fixed code in first, the message in third and the details map in
   * fourth.
   */
  override fun setSqliteError(warning: HashMap<Any?, Any?>?, exception: String?) {
    this.first = "sqlite_error"
    this.third = exception
    this.fourth = warning
  }

  /**
   * On success, both lists of the page result are appended to first and second. When the result's
   * c is non-null, the next page is requested through fifth and this same continuation is chained
   * on the executor in third. Otherwise the completion source is given a new result built from the
   * accumulated lists. A failed page fails the completion source with its exception. The returned
   * task carries nothing; the outcome travels only through fourth.
   */
  override fun then(task: Task<Any?>): Task<Any?> {
    if (task.isSuccessful) {
      val result = task.result as i_2
      (this.first as MutableList<Any?>).addAll(result.a)
      (this.second as MutableList<Any?>).addAll(result.b)
      val pageToken = result.c
      if (pageToken != null) {
        ((this.fifth as n_2).c(null, pageToken) as Task<Any?>).continueWithTask(this.third as Executor, this)
      } else {
        (this.fourth as TaskCompletionSource<Any?>).setResult(i_2(null, this.first as List<n_2>, this.second as List<n_2>))
      }
    } else {
      (this.fourth as TaskCompletionSource<Any?>).setException(task.exception as Exception)
    }

    return Tasks.forResult(null)
  }

  override fun toString(): String {
    // Kind 0 is the hash-variant holder, so its text shows the variant name held in first.
    if (this.kind == 0) {
      return ComponentHolder::class.java.simpleName + ":" + (this.first as String?)
    }
    return super.toString()
  }

  /**
   * A kind 11 holder serves as a temporary builder, checked field by field with the same null
   * messages as the constructor.
   */
  fun sendEvent(event: TransportEvent?) {
    val callback = ScheduleCallback(14)
    val service = this.fifth as TransportService?
    val builder = ComponentHolder(11)
    val target = this.second as TransportTarget? ?: throw NullPointerException("Null transportContext")
    builder.second = target
    builder.third = event
    val transportName = this.first as String? ?: throw NullPointerException("Null transportName")
    builder.first = transportName
    val transformer = this.fourth as PayloadTransformer? ?: throw NullPointerException("Null transformer")
    builder.fourth = transformer
    val encoding = this.third as PayloadEncoding? ?: throw NullPointerException("Null encoding")
    builder.fifth = encoding
    if (!"".isEmpty()) {
      throw IllegalStateException("Missing required properties:" + "")
    }

    val builtTarget = builder.second as TransportTarget
    val builtName = builder.first as String?
    val builtEvent = builder.third as TransportEvent
    val builtEncoding = builder.fifth as PayloadEncoding?
    val runner = service as TransportRunner
    // The event target keeps the configured backend name and extras but always uses the DEFAULT
    // priority.
    val priority = EventPriority.DEFAULT
    val targetBuilder = TransportTarget.builder()
    targetBuilder.setBackendName(builtTarget.backendName)
    targetBuilder.setPriority(priority)
    targetBuilder.extras = builtTarget.extras
    val eventTarget = targetBuilder.build()
    val internal = androidx.appcompat.widget.x_2(5)
    internal.f = HashMap()
    // Both of the runner's clocks are read at send time, so the record's timestamps reflect when
    // sendEvent ran, not when the event was created.
    internal.d = (runner.eventClock as TimeSource).getTime()
    internal.e = (runner.uptimeClock as TimeSource).getTime()
    if (builtName == null) {
      throw NullPointerException("Null transportName")
    }
    internal.a = builtName
    val payload = builtEvent.payload as ClientEvent
    val encoder = com.google.firebase.messaging.r_2.a
    val stream = ByteArrayOutputStream()
    // If encoding fails with an IOException, the bytes written before the failure are still sent.
    try {
      encoder.encode(stream, payload)
    } catch (e: IOException) {
      // Whatever was written so far is sent.
    }
    val bytes = stream.toByteArray()
    internal.p(EncodedBytes(builtEncoding, bytes))
    internal.b = null
    val loggedEvent = internal.e()
    val scheduler = runner.scheduler as EventScheduler
    // The record is handed to the scheduler's executor with the callback, so sending happens off
    // the calling thread.
    val task = CaseTask(scheduler, eventTarget, callback, loggedEvent, 9)
    scheduler.executor.execute(task)
  }

  companion object {
    /** Reads the static `INSTANCE` field of the named class. */
    @JvmStatic
    fun loadInstance(className: String): Any? {
      // Falls back to the system loader when this class reports no loader. The static field is
      // read with a null receiver, and a missing class or field surfaces as a reflection
      // exception.
      val classLoader = ComponentHolder::class.java.classLoader
      return (classLoader ?: ClassLoader.getSystemClassLoader()).loadClass(className)
        .getField("INSTANCE").get(null)
    }

    @JvmStatic
    fun preferredInstance(): ComponentHolder {
      // The loaded flag is read under NativeLoader's class lock. If native code is not loaded and
      // NativeLoader came from a non-system loader, only the Java variants are tried; otherwise
      // the JNI variant is tried first, and any Throwable falls back to the Java variants.
      val loaded = synchronized(NativeLoader::class.java) { NativeLoader.loaded }
      if (!loaded && NativeLoader::class.java.classLoader != ClassLoader.getSystemClassLoader()) {
        javaInstance()
        throw NullPointerException()
      }
      try {
        synchronized(ComponentHolder::class.java) {
          newInstance("JNI")
          throw NullPointerException()
        }
      } catch (e: Throwable) {
        javaInstance()
        throw NullPointerException()
      }
    }

    @JvmStatic
    fun javaInstance(): ComponentHolder {
      // Without Unsafe support only JavaSafe is tried. Otherwise JavaUnsafe is tried first, and
      // any Throwable falls back to JavaSafe. Each attempt holds this class's lock.
      if (!UnsafeSupport.available) {
        synchronized(ComponentHolder::class.java) {
          newInstance("JavaSafe")
          throw NullPointerException()
        }
      }
      try {
        synchronized(ComponentHolder::class.java) {
          newInstance("JavaUnsafe")
          throw NullPointerException()
        }
      } catch (e: Throwable) {
        synchronized(ComponentHolder::class.java) {
          newInstance("JavaSafe")
          throw NullPointerException()
        }
      }
    }

    @JvmStatic
    fun newInstance(impl: String) {
      try {
        ComponentHolder(impl)
        throw NullPointerException()
      } catch (e: Exception) {
        throw AssertionError(e)
      }
    }
  }
}
