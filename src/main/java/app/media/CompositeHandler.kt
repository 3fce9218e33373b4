/*
 * Gathers many unrelated jobs behind one class, and the constructor that filled kind, primary and
 * secondary decides which of them an instance can do. The jobs are: forwarding media-source load
 * and DRM events to a handler, reading program entries from transport-stream table bytes, parsing
 * path strings into path nodes, keeping a locked map of work tokens, opening camera capture
 * sessions, drawing window hierarchies into a bitmap, opening HTTP connections, looking up string
 * resources, holding a cross-process file lock and dispatching channel messages. Most instance
 * methods cast primary and secondary to the types their constructor stored. Calling a method on an
 * instance built for another use fails with ClassCastException or NullPointerException. Only
 * parsePathCommands reassigns a field after construction; the companion object holds static
 * helpers and a lazily created shared instance.
 */
package app.media

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.K_2
import app.evtarix.am.R
import audio.AudioSettingsResolver
import binding.Binding
import callback.ObjectHandler
import cameracompat.CameraAccessFailure
import cameracompat.CameraHandlerHolder
import cameracompat.ExecutorStateCallback
import app.screenshot.PixelCopyListener
import capture.RootViewInfo
import channel.BinaryHandler
import channel.MessageCallback
import channel.MessageChannel
import checks.Require
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import common.LogHelper
import common.WorkToken
import construct.ObjectFactory
import core.AudioProfileInfo
import core.StateRegistry
import drm.DrmEventListener
import events.StateEventTask
import extractor.OutputSink
import geometry.Segment
import guard.Arguments
import helpers.Casts
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import java.util.zip.GZIPOutputStream
import jobs.CancellableJob
import json.JsonFailure
import mediautil.BitReader
import mediautil.ByteReader
import mediautil.SystemHandlerWrapper
import mediautil.TimestampOffset
import net.ConnectionHolder
import path.ArcToNode
import path.CloseNode
import path.CurveToNode
import path.FloatTables
import path.HorizontalToNode
import path.LineToNode
import path.MoveToNode
import path.QuadToNode
import path.RelativeArcToNode
import path.RelativeCurveToNode
import path.RelativeHorizontalToNode
import path.RelativeLineToNode
import path.RelativeMoveToNode
import path.RelativeQuadToNode
import path.RelativeSmoothCurveToNode
import path.RelativeSmoothQuadToNode
import path.RelativeVerticalToNode
import path.SmoothCurveToNode
import path.SmoothQuadToNode
import path.VerticalToNode
import player.LoadErrorTask
import player.LoadEventTask
import player.MediaDataEventTask
import player.ListenerHub as MediaSourceRegistry
import player.PeriodEventTask
import player.SourceHolder
import queue.TypedQueue
import reply.ReplySink
import request.ConnectionFactory
import resolve.SettingsSupplier
import result.ResultCallback
import rpc.ResponseExtractor
import rpc.RpcClient
import rpc.RpcExecutors
import app.holder.DispatchRunnable as ErrorEventTask
import sessionconfig.OutputConfig
import sessionconfig.SessionConfig
import settings.AudioSettingsBuilder
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener
import spec.AudioMediaSpec
import store.TypedStore
import supply.ValueSource
import tags.TaggedQuirk
import trackid.TrackIds
import ts.PmtPayloadHandler
import ts.SectionPayloadHandler
import ts.SectionReaderWrapper
import ts.TransportStreamExtractor
import work.ReplyForwarder
import work.WorkKey

/**
 * The implemented interfaces are unrelated to one another. The overrides of one interface assume
 * the field types set by one particular constructor. For example, every media-source callback
 * needs a SourceHolder in primary and a MediaSourceRegistry in secondary, while executeTask needs
 * a MessageCallback and a MessageChannel.
 */
open class CompositeHandler : ValueSource, SourceEventListener, DrmEventListener, SectionPayloadHandler,
    SettingsSupplier, ObjectHandler, Continuation<Bundle, Any?>, ObjectFactory, BinaryHandler {
    /**
     * Tag chosen by the constructor. The Int constructor branches on it to prefill the fields, and
     * forwardString reads it to decide between delegating (15) and delivering. The other
     * constructors write a fixed value.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First held object; its type depends on the constructor, for example a lock object, Handler,
     * Resources, CameraDevice, BitReader, SourceHolder or FileChannel.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second held object, typed per constructor like primary. When it holds the float buffer of
     * parsePathCommands, that method replaces it with a larger array once the buffer fills.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Prefills the two fields for a few kinds. Every kind not listed, including the 0 that
     * getInstance passes, gets two empty CopyOnWriteArraySets.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // A private lock object plus an insertion-ordered map. The WorkKey methods synchronize
            // on this exact pair, so entries keep the order in which they were first created.
            14 -> {
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            17 -> {
                // Main-looper handler that drawSurfaceViews hands to PixelCopy, so copy results
                // are delivered on the main thread.
                primary = Handler(Looper.getMainLooper())
                secondary = TypedQueue(9)
            }
            21 -> {
                primary = null
                secondary = HashMap<Any?, Any?>()
            }
            6 -> {
                primary = null
                // Starting argument buffer for parsePathCommands, large enough for 64 numbers
                // before it has to be doubled.
                secondary = FloatArray(64)
            }
            20, 11 -> {
                primary = null
                secondary = null
            }
            else -> {
                // Two empty concurrent sets, which can be iterated while other threads add or
                // remove entries.
                primary = CopyOnWriteArraySet<Any?>()
                secondary = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    /**
     * Parameter order here is kind, primary, secondary. acquireProcessLock calls it with the
     * channel as primary and the lock as secondary, which is the layout releaseLock casts back.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(binding: Binding) {
        kind = 19
        secondary = TypedStore(11)
        primary = binding
    }

    /**
     * Keeps the registry as primary and a freshly built K_2 as secondary, seeded with
     * CameraStatusFactory.placeholder() right after it is stored.
     */
    constructor(registry: StateRegistry) {
        kind = 1
        primary = registry
        val liveData = K_2<Any>()
        secondary = liveData
        liveData.i(core.CameraStatusFactory.placeholder())
    }

    /**
     * Delegates to the (secondary, primary, kind) constructor, so the channel lands in secondary
     * and the callback in primary, matching the casts in executeTask.
     */
    constructor(channel: MessageChannel<Any?>, callback: MessageCallback) : this(channel, callback, 29)

    constructor(context: Context) {
        kind = 23
        Require.notNull(context)
        val resources = context.resources
        primary = resources
        // Stores the package that owns this library string. getString later searches that package,
        // not the context's own, for names it is given.
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * The device is used by createCaptureSession; the holder's handler receives the session state
     * callbacks.
     */
    constructor(device: CameraDevice, handlerHolder: CameraHandlerHolder) {
        kind = 2
        primary = device
        secondary = handlerHolder
    }

    constructor(extractor: TransportStreamExtractor) {
        kind = 12
        secondary = extractor
        // A four-byte scratch buffer that parseMlltFrame refills for every table entry, so no
        // array is allocated per entry.
        primary = BitReader(ByteArray(4), 0, null)
    }

    /**
     * Parameter order is secondary, primary, kind, the reverse of the (kind, primary, secondary)
     * form. Swapping the two objects would break the casts of whichever method uses this instance.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Provides the write key for openSettingsConnection and the factory for both connection
     * methods.
     */
    constructor(writeKey: String, requestFactory: ConnectionFactory) {
        kind = 27
        primary = writeKey
        secondary = requestFactory
    }

    /**
     * Copies every quirk into secondary and keeps in primary only the keys that all quirks share.
     * For example, quirks with keys {a, b} and {b, c} leave primary as {b}.
     */
    constructor(quirks: ArrayList<*>) {
        kind = 3
        val all = ArrayList<Any?>()
        secondary = all
        all.addAll(quirks)
        val common: MutableSet<Any?>
        if (quirks.isEmpty()) {
            // An empty input yields an immutable empty set, so primary cannot be modified on this
            // path.
            common = Collections.emptySet()
        } else {
            common = HashSet<Any?>((quirks[0] as TaggedQuirk).keys())
            for (i in 1 until quirks.size) {
                // Narrows the set one quirk at a time. Once it is empty it stays empty, but the
                // loop still visits every remaining quirk.
                common.retainAll((quirks[i] as TaggedQuirk).keys())
            }
        }
        primary = common
    }

    constructor(first: Segment, second: Segment) {
        kind = 24
        Arguments.check(0.0f <= 0.0f)
        primary = first
        secondary = second
    }

    /**
     * Holding the lock in primary, returns the token already stored for an equal key, or creates,
     * stores and returns a new one. Repeated calls with equal WorkKeys therefore share one token
     * until removeEntry or removeByWorkSpecId drops it. Needs the kind 14 layout, since a null
     * primary throws at the !!.
     */
    fun getOrCreateEntry(id: WorkKey): WorkToken {
        val token: WorkToken
        synchronized(primary!!) {
            @Suppress("UNCHECKED_CAST")
            val entries = secondary as MutableMap<Any?, Any?>
            var existing = entries[id]
            if (existing == null) {
                existing = WorkToken(id)
                entries[id] = existing
            }
            token = existing as WorkToken
        }
        return token
    }

    /**
     * Shared pattern of the media-source callbacks: map the child window and period into the outer
     * timeline, then post a task to the registry's event handler so delivery happens on that
     * handler's thread. When resolveMediaPeriod returns null, the event is dropped without a post.
     * Here the task is a PeriodEventTask with code 3.
     */
    override fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(PeriodEventTask(this, pair, 3))
        }
    }

    /**
     * Asks the factory for an upload connection and picks the body stream from the
     * Content-Encoding request property that the connection already carries.
     */
    @Throws(IOException::class)
    fun openPostConnection(apiHost: String): ConnectionHolder {
        val connection = (secondary as ConnectionFactory).upload(apiHost)
        val requestProperty = connection.getRequestProperty("Content-Encoding")
        // A missing property is read as an empty string, which means no compression. Any value
        // containing gzip wraps the raw stream, so the caller must finish or close the
        // GZIPOutputStream for the gzip trailer to be written.
        val stream: OutputStream = if ((requestProperty ?: "").contains("gzip")) {
            GZIPOutputStream(connection.outputStream)
        } else {
            connection.outputStream
        }
        return ConnectionHolder(connection, stream)
    }

    /**
     * Same route as onDrmSessionReleased, posting a PeriodEventTask with code 2.
     */
    override fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(PeriodEventTask(this, pair, 2))
        }
    }

    /**
     * Posts a LoadEventTask that carries both load info and data, with code 2; onLoadProgress and
     * onLoadCompletedQuiet use codes 1 and 0.
     */
    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(LoadEventTask(this, pair, loadInfo, loadData, 2))
        }
    }

    /**
     * Posts a MediaDataEventTask with code 1; onLoadStartedQuiet posts the same task type with
     * code 0.
     */
    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(MediaDataEventTask(this, pair, loadData, 1))
        }
    }

    /**
     * Same route as onDrmSessionReleased, posting a PeriodEventTask with code 0.
     */
    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(PeriodEventTask(this, pair, 0))
        }
    }

    override fun onLoadProgress(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(LoadEventTask(this, pair, loadInfo, loadData, 1))
        }
    }

    /**
     * Forwards the exception itself inside an ErrorEventTask with code 19, once the period has
     * resolved.
     */
    override fun onLoadError(windowIndex: Int, periodId: PeriodId?, error: Exception) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(ErrorEventTask(this, pair, error, 19))
        }
    }

    override fun onTracksChanged(offset: TimestampOffset, output: OutputSink, trackIds: TrackIds) {}

    /**
     * Decodes the raw buffer with the channel's codec and hands the result to the callback in
     * primary. The reply goes through a ReplyForwarder built around this handler and the sink.
     */
    override fun executeTask(message: ByteBuffer?, reply: ReplySink) {
        try {
            (primary as MessageCallback).onMessage(
                (secondary as MessageChannel<Any?>).codec.decode(message),
                ReplyForwarder(25, this, reply)
            )
        } catch (exception: RuntimeException) {
            // Only RuntimeExceptions are caught, and the log tag is prefixed with the channel's
            // name so the failing channel can be identified.
            Log.e(
                "BasicMessageChannel#" + (secondary as MessageChannel<Any?>).name as String,
                "Failed to handle message",
                exception
            )
            // Sends a null reply on failure, so a sender waiting for an answer still receives one
            // on this path.
            reply.send(null)
        }
    }

    /**
     * Registers one section reader for each program entry in the table data, keyed by its 13-bit
     * id, and counts them on the extractor.
     */
    override fun parseMlltFrame(data: ByteReader) {
        // The first byte must be zero; any other value leaves the data unread past that byte and
        // changes nothing.
        if (data.readUnsignedByte() != 0) {
            return
        }
        // The top bit of the second byte must be set, otherwise the table is ignored.
        if ((data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        // Skips the rest of the header so that the reader sits at the first four-byte entry.
        data.skipBytes(6)
        // Each entry takes four bytes, and leftover bytes are ignored. For example, 13 bytes left
        // gives 3 entries.
        val programCount = data.bytesLeft() / 4
        for (i in 0 until programCount) {
            val bits = primary as BitReader
            // Copies the entry into the shared BitReader's array and rewinds it, so the reads
            // below start at bit 0 of this entry.
            data.readBytes(0, bits.data, 4)
            bits.setPosition(0)
            val programNumber = (primary as BitReader).readBits(16)
            (primary as BitReader).skipBits(3)
            // Program number 0 has its 13 bits skipped and no reader is made for it.
            if (programNumber == 0) {
                (primary as BitReader).skipBits(13)
            } else {
                val pid = (primary as BitReader).readBits(13)
                // A reader is added only when the id has none. A repeated id therefore neither
                // replaces the existing reader nor raises remainingPmtCount twice.
                if ((secondary as TransportStreamExtractor).readers.get(pid) == null) {
                    val extractor = secondary as TransportStreamExtractor
                    extractor.readers.put(pid, SectionReaderWrapper(PmtPayloadHandler(extractor, pid)))
                    (secondary as TransportStreamExtractor).remainingPmtCount++
                }
            }
        }
        val extractor = secondary as TransportStreamExtractor
        // Outside mode 2, the reader stored under key 0 is dropped from the extractor once the
        // entries are handled.
        if (extractor.mode != 2) {
            extractor.readers.remove(0)
        }
    }

    /**
     * Passes the caller's state value through unchanged inside a StateEventTask with code 6.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, state: Int) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(StateEventTask(this, pair, state, 6))
        }
    }

    /**
     * Walks the view tree depth-first and issues one asynchronous PixelCopy per SurfaceView into
     * the same bitmap. Their content is not produced by View.draw, so it has to be copied this
     * way. Needs a Handler in primary, as set by the kind 17 constructor.
     */
    fun drawSurfaceViews(viewGroup: ViewGroup, bitmap: Bitmap) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is SurfaceView) {
                PixelCopy.request(child, bitmap, PixelCopyListener(), primary as Handler)
            } else if (child is ViewGroup) {
                drawSurfaceViews(child, bitmap)
            }
        }
    }

    /**
     * Builds audio settings from the media spec in primary and the audio profile in secondary,
     * with the spec's own values winning when set.
     */
    override fun get(): Any? {
        val audioSource = AudioSettingsResolver.resolveAudioSource(primary as AudioMediaSpec)
        val sourceFormat = AudioSettingsResolver.resolveSourceFormat(primary as AudioMediaSpec)
        val spec = primary as AudioMediaSpec
        var channelCount = spec.channelCount
        val profileChannelCount = (secondary as AudioProfileInfo).channels
        // A channel count of -1 in the spec means unset, so the profile's count is used. For
        // example, spec -1 with profile 2 gives 2, while spec 1 gives 1 whatever the profile says.
        if (channelCount == -1) {
            LogHelper.debug(
                "AudioSrcAdPrflRslvr",
                "Resolved AUDIO channel count from AudioProfile: $profileChannelCount"
            )
            channelCount = profileChannelCount
        } else {
            LogHelper.debug(
                "AudioSrcAdPrflRslvr",
                "Media spec AUDIO channel count overrides AudioProfile [AudioProfile channel count: " +
                        "$profileChannelCount, Resolved Channel Count: $channelCount]"
            )
        }
        val profileSampleRate = (secondary as AudioProfileInfo).sampleRate
        // The sample rate is resolved after the channel count, so the resolver sees the final
        // count and the source format along with the profile's rate.
        val sampleRate =
            AudioSettingsResolver.resolveSampleRate(spec.sampleRate, channelCount, sourceFormat, profileSampleRate)
        LogHelper.debug(
            "AudioSrcAdPrflRslvr",
            "Using resolved AUDIO sample rate or nearest supported from AudioProfile: ${sampleRate}Hz. " +
                    "[AudioProfile sample rate: ${profileSampleRate}Hz]"
        )
        val builder = AudioSettingsBuilder()
        builder.audioSource = -1
        builder.sampleRate = -1
        builder.channelCount = -1
        builder.audioFormat = -1
        builder.audioSource = audioSource
        builder.audioFormat = sourceFormat
        builder.channelCount = channelCount
        builder.sampleRate = sampleRate
        return builder.build()
    }

    /**
     * Runs Casts.check on the value and then throws NullPointerException, so the callback is never
     * invoked.
     */
    override fun failUnsupported(value: Any?, callback: ResultCallback) {
        Casts.check(value)
        throw NullPointerException()
    }

    /**
     * Reads the map under the same lock as the other WorkKey methods, so the answer matches the
     * map as it was at that moment.
     */
    fun containsEntry(id: WorkKey): Boolean {
        val containsKey: Boolean
        synchronized(primary!!) {
            containsKey = (secondary as Map<*, *>).containsKey(id)
        }
        return containsKey
    }

    /**
     * Validates the configuration, rejects the session kinds it cannot build, then creates a
     * regular capture session on the camera device in primary.
     */
    @Throws(CameraAccessFailure::class)
    open fun createCaptureSession(config: SessionConfig) {
        validateSessionConfig(primary as CameraDevice, config)
        val configuration = config.impl
        // Any input configuration or a session type of 1 is refused with IllegalArgumentException
        // before the device is touched.
        if (configuration.inputConfiguration() != null) {
            throw IllegalArgumentException("Reprocessing sessions not supported until API 23")
        }
        if (configuration.sessionType() == 1) {
            throw IllegalArgumentException("High speed capture sessions not supported until API 23")
        }
        // The state callback is wrapped so that its calls are relayed through the configuration's
        // executor.
        val stateCallback = ExecutorStateCallback(configuration.executor(), configuration.stateCallback())
        // Keeps only each output's surface, in list order; physical camera ids were already warned
        // about and are dropped here.
        val surfaces = extractSurfaces(configuration.outputConfigurations())
        val handlerHolder = secondary as CameraHandlerHolder
        val device = primary as CameraDevice
        val handler = handlerHolder.handler
        try {
            device.createCaptureSession(surfaces, stateCallback, handler)
        } catch (e: CameraAccessException) {
            // CameraAccessException is rethrown as CameraAccessFailure, the single checked type
            // this method declares.
            throw CameraAccessFailure(e)
        }
    }

    /**
     * Maps a child window index and period into the outer timeline. The period is matched against
     * the holder's known periods by sequence number and given a combined uid.
     */
    fun resolveMediaPeriod(windowIndex: Int, periodId: PeriodId?): Pair<Int, PeriodId?>? {
        var resolved: PeriodId? = null
        if (periodId != null) {
            val holder = primary as SourceHolder
            var index = 0
            while (true) {
                if (index < holder.periodIds.size) {
                    // Only the sequence number is compared, so the first known period with an
                    // equal number is the one that matches.
                    if ((holder.periodIds[index] as PeriodId).sequenceNumber != periodId.sequenceNumber) {
                        index++
                        continue
                    }
                    // The new period uid pairs the holder's uid with the original uid, which keeps
                    // periods from different children apart.
                    resolved = periodId.withPeriodUid(Pair.create(holder.uid, periodId.periodUid))
                } else {
                    resolved = null
                }
                // A period that matches none of the holder's periods makes the method return null,
                // and every caller then skips the event.
                if (resolved == null) {
                    return null
                }
                break
            }
        }
        // The window index is shifted by the child's first index. For example, window 2 of a child
        // starting at 5 becomes 7. A null periodId is passed on as null.
        return Pair.create(windowIndex + (primary as SourceHolder).firstWindowIndex, resolved)
    }

    /**
     * Same as onLoadStarted except for code 0 on the posted MediaDataEventTask.
     */
    override fun onLoadStartedQuiet(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(MediaDataEventTask(this, pair, loadData, 0))
        }
    }

    /**
     * Same as onLoadCompleted except for code 0 on the posted LoadEventTask.
     */
    override fun onLoadCompletedQuiet(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(LoadEventTask(this, pair, loadInfo, loadData, 0))
        }
    }

    /**
     * Same route as onDrmSessionReleased, posting a PeriodEventTask with code 1.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(PeriodEventTask(this, pair, 1))
        }
    }

    /**
     * Looks up a string resource by name in the package stored by the Context constructor.
     */
    fun getString(name: String): String? {
        val packageName = secondary as String
        val identifier = (primary as Resources).getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when the name is not found, so an unknown name gives null rather
        // than an exception.
        if (identifier == 0) {
            return null
        }
        return (primary as Resources).getString(identifier)
    }

    /**
     * Posts a LoadErrorTask that carries the IOException and the cancel flag together with the
     * load details.
     */
    override fun onLoadFailed(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val pair = resolveMediaPeriod(windowIndex, periodId)
        if (pair != null) {
            val handler = (secondary as MediaSourceRegistry).eventHandler
            (handler as SystemHandlerWrapper).post(LoadErrorTask(this, pair, loadInfo, loadData, error, wasCanceled, 0))
        }
    }

    /**
     * Never returns; it throws JsonFailure built from the String in primary.
     */
    override fun createInstance(): Any? {
        throw JsonFailure(primary as String)
    }

    /**
     * Cancels the job held in primary.
     */
    fun stopPlaybackService() {
        (primary as CancellableJob).cancel()
    }

    /**
     * Continuation step: after a successful task whose result Bundle holds google.messenger, sends
     * the extras in secondary again through the client in primary. The response is extracted on
     * the direct executor.
     */
    override fun then(task: Task<Bundle>): Any? {
        val client = primary as RpcClient
        val extras = secondary as Bundle
        if (task.isSuccessful) {
            val result: Bundle? = task.result
            if (result != null && result.containsKey("google.messenger")) {
                return client.sendRequest(extras).onSuccessTask(RpcExecutors.DIRECT, ResponseExtractor.INSTANCE)
            }
        }
        // Any other outcome, including a failed task or a result without that key, hands back the
        // original task unchanged.
        return task
    }

    /**
     * Kind 15 passes the value on to the handler in primary, and that handler makes the same
     * choice. A chain of kind 15 handlers therefore ends at the first one of another kind, which
     * delivers the value to its ResultCallback.
     */
    fun forwardString(value: String?) {
        when (kind) {
            15 -> (primary as CompositeHandler).forwardString(value)
            else -> (primary as ResultCallback).accept(value)
        }
    }

    // Parses SVG path data into path nodes; parsed arguments are kept in the float buffer held in secondary.
    fun parsePathCommands(pathData: String, nodes: ArrayList<Any>) {
        var length = pathData.length
        var start = 0
        // Trims leading and trailing characters at or below space, which covers whitespace and
        // control characters.
        while (start < length && pathData[start] <= ' ') {
            start++
        }
        while (length > start && pathData[length - 1] <= ' ') {
            length--
        }
        // The argument count lives across commands and is reset for every command except close.
        var argCount = 0
        while (start < length) {
            var next: Int
            var command: Char
            // Looks for the next command letter; 'e' only appears in exponents
            while (true) {
                next = start + 1
                command = pathData[start]
                val lower = command.code or 0x20
                // After folding with 0x20 the product is zero or negative only for letters a to z,
                // so one test covers both cases. 'e' and 'E' are skipped because they belong to
                // number exponents.
                if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                    break
                }
                // Reaching the end without a letter sets the NUL marker, and the outer loop then
                // ends at the final else branch.
                if (next >= length) {
                    command = '\u0000'
                    break
                }
                start = next
            }
            if (command != '\u0000') {
                // Close commands take no numbers, so argument scanning is skipped for them.
                if ((command.code or 0x20) != 122) {
                    argCount = 0
                    while (true) {
                        // Skips separators before each number; commas are skipped after it.
                        if (next < length && pathData[next] <= ' ') {
                            next++
                            continue
                        }
                        val index = argCount
                        // Upper 32 bits hold the end position, lower 32 bits the float bits (NaN when no number)
                        var packed = 0L
                        // The labelled single-pass block lets every exit path break out with a
                        // packed end position and value.
                        number@ do {
                            // Nothing left to read counts as no number.
                            if (next == length) {
                                packed = (next.toLong() shl 32) or
                                        (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                break@number
                            }
                            var current = pathData[next]
                            // Only a minus sign is accepted. An input such as "+5" reaches the
                            // digit loop with no digits and yields NaN, which ends the argument
                            // list.
                            val negative = current == '-'
                            var digitsStart: Int
                            if (negative) {
                                digitsStart = next + 1
                                if (digitsStart == length) {
                                    packed = (digitsStart.toLong() shl 32) or
                                            (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    break@number
                                }
                                current = pathData[digitsStart]
                                // Subtracting '0' and comparing as an unsigned Char rejects
                                // everything outside 0 to 9, because characters below '0' wrap to
                                // large values.
                                if ((current - '0').toChar() >= '\n' && current != '.') {
                                    packed = (digitsStart.toLong() shl 32) or
                                            (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    break@number
                                }
                            } else {
                                digitsStart = next
                            }
                            val fullLength = pathData.length
                            var signBits = 0L
                            var digitsEnd = digitsStart
                            var mantissa = 0L
                            // Accumulates the integer digits into a Long; the digit count is
                            // checked later for overflow.
                            while (digitsEnd != length) {
                                val digit = current - '0'
                                if (digit.toChar() >= '\n') {
                                    break
                                }
                                mantissa = mantissa * 10L + digit
                                // Past the end of the string, current becomes NUL so that the
                                // checks below stop.
                                if (++digitsEnd < fullLength) {
                                    current = pathData[digitsEnd]
                                    continue
                                }
                                current = '\u0000'
                            }
                            var digitCount = digitsEnd - digitsStart
                            val fractionStart: Int
                            var position: Int
                            var exponent: Int
                            if (digitsEnd != length && current == '.') {
                                fractionStart = digitsEnd + 1
                                position = fractionStart
                                // Reads four fraction digits at once while they are all decimal digits
                                while (true) {
                                    // The block read needs four characters before the trimmed
                                    // length; shorter tails go to the digit-by-digit loop.
                                    if (length - position < 4) {
                                        break
                                    }
                                    val chars = pathData[position].code.toLong() or
                                            (pathData[position + 1].code.toLong() shl 16) or
                                            (pathData[position + 2].code.toLong() shl 32) or
                                            (pathData[position + 3].code.toLong() shl 48)
                                    val shifted = chars - 13511005043687472L
                                    val chunk = if ((((chars + 19703549022044230L) or shifted) and
                                                0x7f007f007f007fL.inv()) != 0L
                                    ) {
                                        -1
                                    } else {
                                        ((shifted * 281475406208040961L) ushr 48).toInt()
                                    }
                                    // A negative chunk means at least one of the four characters
                                    // is not a digit, so the remaining digits are read one at a
                                    // time.
                                    if (chunk < 0) {
                                        break
                                    }
                                    // For example, "3.14159" gives 3, then the chunk 1415 makes
                                    // 31415, and the single digit 9 makes 314159.
                                    mantissa = mantissa * 10000L + chunk
                                    position += 4
                                }
                                var atEnd = position >= fullLength
                                while (true) {
                                    current = if (atEnd) '\u0000' else pathData[position]
                                    if (position == length) {
                                        break
                                    }
                                    val digit = current - '0'
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    mantissa = mantissa * 10L + digit
                                    atEnd = ++position >= fullLength
                                }
                                // The exponent becomes minus the number of fraction digits, and
                                // digitCount grows by the same number. "12.5" gives mantissa 125,
                                // exponent -1 and 3 digits.
                                exponent = fractionStart - position
                                digitCount -= exponent
                            } else {
                                fractionStart = digitsEnd
                                position = fractionStart
                                exponent = 0
                            }
                            // A lone "." or "-." has no digits and yields NaN, leaving next at the
                            // current position.
                            if (digitCount == 0) {
                                packed = (position.toLong() shl 32) or
                                        (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                break@number
                            }
                            var end: Int
                            val exponentValue: Int
                            // An 'e' or 'E' starts an exponent. A following sign is consumed, and
                            // "1e" with no digits still consumes the 'e' and keeps exponent 0.
                            if ((current.code or 0x20) == 101) {
                                end = position + 1
                                val sign = if (end < fullLength) pathData[end] else '\u0000'
                                val negativeExponent = sign == '-'
                                if (negativeExponent || sign == '+') {
                                    end = position + 2
                                }
                                var exponentChar = if (end < fullLength) pathData[end].code else 0
                                var parsedExponent = 0
                                while (end != length) {
                                    exponentChar -= 48
                                    if (exponentChar.toChar() >= '\n') {
                                        break
                                    }
                                    // Digits stop being added once the value reaches 1024, so huge
                                    // exponents cannot overflow Int and still fall outside every
                                    // range checked below.
                                    if (parsedExponent < 1024) {
                                        parsedExponent = parsedExponent * 10 + exponentChar
                                    }
                                    if (++end < fullLength) {
                                        exponentChar = pathData[end].code
                                        continue
                                    }
                                    exponentChar = 0
                                }
                                if (negativeExponent) {
                                    parsedExponent = -parsedExponent
                                }
                                exponentValue = parsedExponent
                                exponent += exponentValue
                            } else {
                                end = position
                                exponentValue = 0
                            }
                            var truncated = false
                            // More than 19 digits can overflow the Long mantissa. Leading zeros
                            // and the dot are discounted first.
                            if (digitCount > 19) {
                                var leading = pathData[digitsStart]
                                var leadingIndex = digitsStart
                                while (end != length && (leading == '0' || leading == '.')) {
                                    if (leading == '0') {
                                        digitCount--
                                    }
                                    leading = if (++leadingIndex < fullLength) pathData[leadingIndex] else '\u0000'
                                }
                                if (digitCount > 19) {
                                    var digitChar = pathData[digitsStart]
                                    mantissa = 0L
                                    while (digitsStart != digitsEnd) {
                                        // Rebuilds the mantissa from the first digits until it
                                        // reaches 10^18, and moves the count of unread integer or
                                        // fraction digits into the exponent.
                                        if (mantissa.toULong() >= 1000000000000000000UL) {
                                            break
                                        }
                                        mantissa = mantissa * 10L + (digitChar - '0')
                                        digitChar = if (++digitsStart < fullLength) pathData[digitsStart] else '\u0000'
                                    }
                                    if (mantissa.toULong() >= 1000000000000000000UL) {
                                        exponent = digitsEnd - digitsStart + exponentValue
                                    } else {
                                        var fractionChar = pathData[fractionStart]
                                        var fractionIndex = fractionStart
                                        while (fractionIndex != position &&
                                            mantissa.toULong() < 1000000000000000000UL
                                        ) {
                                            mantissa = mantissa * 10L + (fractionChar - '0')
                                            fractionChar =
                                                if (++fractionIndex < fullLength) pathData[fractionIndex] else '\u0000'
                                        }
                                        exponent = fractionStart - fractionIndex + exponentValue
                                    }
                                    // A shortened mantissa is inexact, so the fast path below is
                                    // skipped.
                                    truncated = true
                                }
                            }
                            // Fast path: a mantissa up to 16777216 converts to Float exactly, and
                            // one multiply or divide by powersOfTen[exponent] gives the result.
                            // For example, 125 with exponent -1 gives 12.5.
                            if (-10 <= exponent && exponent < 11 && !truncated) {
                                if (mantissa.toULong() <= 16777216UL) {
                                    var value = mantissa.toFloat()
                                    val powers = FloatTables.powersOfTen
                                    value = if (exponent < 0) {
                                        value / powers[-exponent]
                                    } else {
                                        value * powers[exponent]
                                    }
                                    if (negative) {
                                        value = -value
                                    }
                                    packed = (end.toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                                    break@number
                                }
                            }
                            // Slow path for larger mantissas or exponents. A 64-bit mantissa is
                            // scaled by a table entry and rounded to double bits, with a fall back
                            // to String.toFloat when that is not exact enough.
                            if (mantissa != 0L) {
                                if (-126 <= exponent && exponent < 128) {
                                    // The offset of 325 lets negative decimal exponents index the
                                    // table; only exponents from -126 to 127 take this route.
                                    val factor = FloatTables.mantissas[exponent + 325]
                                    val leadingZeros = mantissa.countLeadingZeroBits()
                                    // Shifts the mantissa until its top bit is set, so that the
                                    // product's leading bit lands in one of two known spots.
                                    val normalized = mantissa shl leadingZeros
                                    val low = normalized and 0xffffffffL
                                    val high = normalized ushr 32
                                    val factorLow = factor and 0xffffffffL
                                    val factorHigh = factor ushr 32
                                    val cross = factorHigh * low
                                    // High 64 bits of the 128-bit product, built from 32-bit
                                    // halves because Kotlin Long has no wide multiply.
                                    val product = high * factorHigh +
                                            ((high * factorLow + ((low * factorLow) ushr 32) +
                                                    (cross and 0xffffffffL)) ushr 32) +
                                            (cross ushr 32)
                                    val upperBit = (product ushr 63).toInt()
                                    val shiftedProduct = product ushr (upperBit + 9)
                                    var shift = leadingZeros + (upperBit xor 1)
                                    val lowBits = product and 0x1ffL
                                    // All nine low bits set, or all clear with the kept bits
                                    // ending in 01, means the truncated product cannot be rounded
                                    // with certainty, so the string is parsed by the library
                                    // instead.
                                    if (lowBits != 511L && (lowBits != 0L || (shiftedProduct and 3L) != 1L)) {
                                        // Rounds to a 53-bit significand. A carry to
                                        // 9007199254740992 bumps the binary exponent by one and
                                        // resets the significand to 4503599627370496.
                                        var significand = (shiftedProduct + 1L) ushr 1
                                        if (significand >= 9007199254740992L) {
                                            shift--
                                            significand = 4503599627370496L
                                        }
                                        val fraction = significand and 0x10000000000000L.inv()
                                        val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - shift
                                        // Only biased exponents from 1 to 2046 form a normal
                                        // double here; anything else is parsed from the text.
                                        if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                            val bits = (biasedExponent shl 52) or fraction
                                            if (negative) {
                                                signBits = Long.MIN_VALUE
                                            }
                                            val value = Double.fromBits(bits or signBits).toFloat()
                                            packed = (end.toLong() shl 32) or
                                                    (value.toRawBits().toLong() and 0xffffffffL)
                                        } else {
                                            // The text starts at next, so it includes the minus
                                            // sign, and it runs to the end of any exponent.
                                            val text = pathData.substring(next, end)
                                            val parsed = text.toFloat()
                                            packed = (end.toLong() shl 32) or
                                                    (parsed.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    } else {
                                        val text = pathData.substring(next, end)
                                        val parsed = text.toFloat()
                                        packed = (end.toLong() shl 32) or
                                                (parsed.toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    val text = pathData.substring(next, end)
                                    packed = (end.toLong() shl 32) or
                                            (text.toFloat().toRawBits().toLong() and 0xffffffffL)
                                }
                            } else {
                                // A zero mantissa keeps its sign, so "-0" yields -0.0f as a real
                                // argument and not NaN.
                                val value = if (negative) -0.0f else 0.0f
                                packed = (end.toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                            }
                        } while (false)
                        next = (packed ushr 32).toInt()
                        val value = Float.fromBits((packed and 0xffffffffL).toInt())
                        // A NaN ends the list without being stored; argCount stays at the index it
                        // would have used.
                        if (!value.isNaN()) {
                            val values = secondary as FloatArray
                            argCount = index + 1
                            values[index] = value
                            // Doubles the buffer as soon as it is full, so the next index always
                            // fits. Storing the 64th value at index 63 makes a 128-slot array.
                            if (argCount >= values.size) {
                                val grown = FloatArray(argCount * 2)
                                secondary = grown
                                values.copyInto(grown, 0, 0, values.size)
                            }
                        } else {
                            argCount = index
                        }
                        while (next < length && pathData[next] == ',') {
                            next++
                        }
                        // Scanning stops at the first non-number. That character then becomes the
                        // start of the search for the next command.
                        if (next >= length || value.isNaN()) {
                            break
                        }
                    }
                }
                start = next
                val values = secondary as FloatArray
                if (command == 'z' || command == 'Z') {
                    nodes.add(CloseNode.INSTANCE)
                } else {
                    when (command) {
                        'm' -> {
                            // The first pair is a relative move and every later pair a relative
                            // line. For example, "m 1 2 3 4" gives move(1,2) then line(3,4). Fewer
                            // than two numbers adds nothing.
                            val last = argCount - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveToNode(values[0], values[1]))
                                var i = 2
                                while (i <= last) {
                                    nodes.add(RelativeLineToNode(values[i], values[i + 1]))
                                    i += 2
                                }
                            }
                        }
                        'M' -> {
                            val last = argCount - 2
                            if (last >= 0) {
                                nodes.add(MoveToNode(values[0], values[1]))
                                var i = 2
                                while (i <= last) {
                                    nodes.add(LineToNode(values[i], values[i + 1]))
                                    i += 2
                                }
                            }
                        }
                        'l' -> {
                            val last = argCount - 2
                            // The range is empty when last is negative, and leftover numbers are
                            // ignored. Five arguments give two line nodes and drop the fifth.
                            for (i in 0..last step 2) {
                                nodes.add(RelativeLineToNode(values[i], values[i + 1]))
                            }
                        }
                        'L' -> {
                            val last = argCount - 2
                            for (i in 0..last step 2) {
                                nodes.add(LineToNode(values[i], values[i + 1]))
                            }
                        }
                        'h' -> {
                            // One node per number, with no leftovers possible.
                            val last = argCount - 1
                            for (i in 0..last) {
                                nodes.add(RelativeHorizontalToNode(values[i]))
                            }
                        }
                        'H' -> {
                            val last = argCount - 1
                            for (i in 0..last) {
                                nodes.add(HorizontalToNode(values[i]))
                            }
                        }
                        'v' -> {
                            val last = argCount - 1
                            for (i in 0..last) {
                                nodes.add(RelativeVerticalToNode(values[i]))
                            }
                        }
                        'V' -> {
                            val last = argCount - 1
                            for (i in 0..last) {
                                nodes.add(VerticalToNode(values[i]))
                            }
                        }
                        'c' -> {
                            // Six numbers per cubic curve; a partial group at the end is ignored.
                            val last = argCount - 6
                            for (i in 0..last step 6) {
                                nodes.add(
                                    RelativeCurveToNode(
                                        values[i], values[i + 1], values[i + 2],
                                        values[i + 3], values[i + 4], values[i + 5]
                                    )
                                )
                            }
                        }
                        'C' -> {
                            val last = argCount - 6
                            for (i in 0..last step 6) {
                                nodes.add(
                                    CurveToNode(
                                        values[i], values[i + 1], values[i + 2],
                                        values[i + 3], values[i + 4], values[i + 5]
                                    )
                                )
                            }
                        }
                        's' -> {
                            // Four numbers per smooth cubic, two control and two end values; any
                            // incomplete tail is dropped.
                            val last = argCount - 4
                            for (i in 0..last step 4) {
                                nodes.add(RelativeSmoothCurveToNode(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        }
                        'S' -> {
                            val last = argCount - 4
                            for (i in 0..last step 4) {
                                nodes.add(SmoothCurveToNode(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        }
                        'q' -> {
                            val last = argCount - 4
                            for (i in 0..last step 4) {
                                nodes.add(RelativeQuadToNode(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        }
                        'Q' -> {
                            val last = argCount - 4
                            for (i in 0..last step 4) {
                                nodes.add(QuadToNode(values[i], values[i + 1], values[i + 2], values[i + 3]))
                            }
                        }
                        't' -> {
                            // Two numbers per smooth quadratic node.
                            val last = argCount - 2
                            for (i in 0..last step 2) {
                                nodes.add(RelativeSmoothQuadToNode(values[i], values[i + 1]))
                            }
                        }
                        'T' -> {
                            val last = argCount - 2
                            for (i in 0..last step 2) {
                                nodes.add(SmoothQuadToNode(values[i], values[i + 1]))
                            }
                        }
                        'a' -> {
                            // Seven numbers per arc. The two flags are true for any nonzero value,
                            // and -0.0 counts as true as well because Float.compare tells it apart
                            // from 0.0.
                            val last = argCount - 7
                            for (i in 0..last step 7) {
                                nodes.add(
                                    RelativeArcToNode(
                                        values[i], values[i + 1], values[i + 2],
                                        java.lang.Float.compare(values[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(values[i + 4], 0.0f) != 0,
                                        values[i + 5], values[i + 6]
                                    )
                                )
                            }
                        }
                        else -> {
                            // Any other letter from a to z, such as 'x', throws instead of being
                            // skipped.
                            if (command != 'A') {
                                throw IllegalArgumentException("Unknown command for: $command")
                            }
                            val last = argCount - 7
                            for (i in 0..last step 7) {
                                nodes.add(
                                    ArcToNode(
                                        values[i], values[i + 1], values[i + 2],
                                        java.lang.Float.compare(values[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(values[i + 4], 0.0f) != 0,
                                        values[i + 5], values[i + 6]
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                // No command letter was found, so next is at or past the end and the outer loop
                // finishes.
                start = next
            }
        }
    }

    /**
     * Releases the lock and then closes its channel. An IOException from either step is logged and
     * swallowed, so callers never see a failure here.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Removes the token under the shared lock and returns it, or null when no equal key was
     * stored.
     */
    fun removeEntry(id: WorkKey): WorkToken? {
        val token: WorkToken?
        synchronized(primary!!) {
            token = (secondary as MutableMap<*, *>).remove(id) as WorkToken?
        }
        return token
    }

    /**
     * Removes every entry whose key has the given workSpecId and returns the removed tokens.
     */
    fun removeByWorkSpecId(workSpecId: String): List<*> {
        val removed: List<*>
        synchronized(primary!!) {
            @Suppress("UNCHECKED_CAST")
            val entries = secondary as MutableMap<Any?, Any?>
            // Matches are collected first and removed afterwards, because removing from the map
            // while iterating its entries would throw ConcurrentModificationException.
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in entries.entries) {
                if ((entry.key as WorkKey).workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (key in matching.keys) {
                @Suppress("UNCHECKED_CAST")
                (secondary as MutableMap<Any?, Any?>).remove(key)
            }
            // The returned list follows the map's insertion order and is a copy made before the
            // lock is released.
            removed = matching.values.toList()
        }
        return removed
    }

    /**
     * Opens a connection to the project settings URL built from the CDN host and the write key in
     * primary.
     */
    @Throws(IOException::class)
    fun openSettingsConnection(cdnHost: String): ConnectionHolder {
        val writeKey = primary as String
        val connection = (secondary as ConnectionFactory).openConnection("https://$cdnHost/projects/$writeKey/settings")
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        val responseCode = connection.responseCode
        // Any status other than 200 disconnects and throws, with the code and message in the
        // exception text.
        if (responseCode != 200) {
            connection.disconnect()
            throw IOException("HTTP $responseCode: " + connection.responseMessage)
        }
        // If the body cannot be read, the error stream is used instead. It may be null, so the
        // holder can carry a null stream.
        val inputStream: InputStream? = try {
            connection.inputStream
        } catch (e: IOException) {
            connection.errorStream
        }
        return ConnectionHolder(connection, inputStream)
    }

    companion object {
        /**
         * Shared instance for getInstance; marked volatile so another thread never sees a
         * reference to an instance that is only partly built.
         */
        @JvmField
        @Volatile
        var instance: CompositeHandler? = null

        /**
         * Collects one surface for every output configuration, keeping the order of the list.
         */
        @JvmStatic
        fun extractSurfaces(outputConfigs: List<*>): ArrayList<Surface?> {
            val surfaces = ArrayList<Surface?>(outputConfigs.size)
            for (outputConfig in outputConfigs) {
                surfaces.add((outputConfig as OutputConfig).impl.surface())
            }
            return surfaces
        }

        /**
         * Draws every root window into the bitmap in list order, so later windows paint over
         * earlier ones. SurfaceView content is copied afterwards through the given handler.
         */
        @JvmStatic
        fun drawViewHierarchies(handler: CompositeHandler, rootViews: List<*>, bitmap: Bitmap) {
            for (item in rootViews) {
                val rootView = item as RootViewInfo
                // A window that dims what is behind it first darkens the bitmap with black. For
                // example, dimAmount 0.6 gives alpha 153.
                if (rootView.layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND ==
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                ) {
                    Canvas(bitmap).drawARGB((rootView.layoutParams.dimAmount * 255.0f).toInt(), 0, 0, 0)
                }
                // A fresh canvas per window keeps translations from adding up across windows.
                val canvas = Canvas(bitmap)
                val rect = rootView.rect
                canvas.translate(rect.left.toFloat(), rect.top.toFloat())
                val view = rootView.view
                view.draw(canvas)
                if (view is ViewGroup) {
                    handler.drawSurfaceViews(view, bitmap)
                }
            }
        }

        /**
         * Takes an exclusive lock on a file in the app's files directory, which serializes this
         * work across processes sharing that directory.
         */
        @JvmStatic
        fun acquireProcessLock(context: Context): CompositeHandler? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                // lock() blocks until no other process holds the file lock.
                lock = channel.lock()
                return CompositeHandler(25, channel, lock)
            } catch (e: Throwable) {
                // Only IOException, Error and OverlappingFileLockException are logged and turned
                // into null; every other throwable propagates.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
                // Partial setup is undone in reverse order, and errors during cleanup are ignored.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                // Null tells the caller that no lock is held, so releaseLock is only meaningful on
                // a non-null result.
                return null
            }
        }

        /**
         * Checks the configuration before any device call: a null state callback throws
         * NullPointerException, and missing outputs or executor throw IllegalArgumentException.
         */
        @JvmStatic
        fun validateSessionConfig(cameraDevice: CameraDevice, config: SessionConfig) {
            val configuration = config.impl
            Objects.requireNonNull(configuration.stateCallback())
            val outputConfigs = configuration.outputConfigurations()
                ?: throw IllegalArgumentException("Invalid output configurations")
            if (configuration.executor() == null) {
                throw IllegalArgumentException("Invalid executor")
            }
            val cameraId = cameraDevice.id
            for (outputConfig in outputConfigs) {
                val physicalCameraId: String? = (outputConfig as OutputConfig).impl.physicalCameraId()
                // A non-empty physical camera id only produces a warning and is otherwise ignored;
                // empty ids pass silently.
                if (physicalCameraId != null && physicalCameraId.isNotEmpty()) {
                    LogHelper.warn(
                        "CameraDeviceCompat",
                        "Camera $cameraId: Camera doesn't support physicalCameraId $physicalCameraId. Ignoring."
                    )
                }
            }
        }

        /**
         * Double-checked creation: the unsynchronized read skips locking once the instance exists,
         * and the second check inside the lock stops two threads from both creating one. The
         * instance is built with kind 0, so it gets the default pair of sets.
         */
        @JvmStatic
        fun getInstance(): CompositeHandler {
            if (instance == null) {
                synchronized(CompositeHandler::class.java) {
                    if (instance == null) {
                        instance = CompositeHandler(0)
                    }
                }
            }
            return instance!!
        }
    }
}
