/*
 * Gives one class several unrelated jobs, chosen by the constructor, and stores the state for each
 * job in the same four public fields. Depending on how it was built, an instance does one of these
 * jobs: it reads a camera exposure compensation range; it keeps samples in key order with a lookup
 * cursor; it scans an extractor source for a 16-bit sync word and narrows a timestamp search; it
 * renders a '$'-rooted path over nested serial descriptors; it builds, sends and resends RTSP
 * requests with rising CSeq numbers; it maps an angle to a quadrant; or it holds a gradient shader
 * or a state-dependent color inflated from XML. Each method casts value and extra to the types its
 * constructor stored, so calling it on an instance built for another job throws at the cast.
 */
package app.holder

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.util.AttributeSet
import android.util.Range
import android.util.SparseArray
import android.util.Xml
import android.view.OrientationEventListener
import androidx.datastore.preferences.protobuf.p_2
import attrs.AttrUtils
import callbacks.SampleCallback
import camera.ExposureRangeProvider
import cameracompat.CameraCharacteristicsHolder
import checks.Checks
import collect.HeaderMultimap
import collect.IndexedIterator
import collect.KeySetView
import collect.RtspHeaders
import colorlists.ColorStateListInflater
import com.google.common.collect.ImmutableList
import com.google.common.collect.Iterables
import app.prefs.ColorStops
import errors.MediaParseException
import extractor.ExtractorSource
import extractor.PositionSeeker
import extractor.SeekResult
import extractor.StreamInfo
import frames.SyncFinder
import headers.RequestBuilder
import kinds.ListKind
import kotlinx.serialization.descriptors.SerialDescriptor
import media.PacketBuffer
import channel.codec.OrientationListener
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import pathing.PathSentinel
import payload.Payload
import samples.Sample
import stream.HeaderSet
import stream.ResponseHead
import stream.RtspMessages
import stream.RtspRequest
import stream.RtspSession
import stream.SeekPosition
import styleables.Styleables
import util.ValueSink
import java.io.IOException
import java.util.Arrays

/**
 * Holds one of several unrelated states; [kind] tells which of them an instance carries.
 */
class TaggedHolder : ExposureRangeProvider, PositionSeeker {
    /**
     * Set by every constructor. Within this class only toString reads it: 17 renders buildPath, 18
     * renders extra and index, and any other value uses the default string.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Main state of the current job, such as the sample SparseArray, the StreamInfo, the
     * descriptor array, the last sent RtspRequest or the Shader.
     */
    @JvmField
    var value: Any? = null

    /**
     * Companion state of the current job, such as the characteristics holder, the sample callback,
     * the SeekPosition, the per-level IntArray, the RtspSession, the orientation listener or the
     * ColorStateList.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Integer state whose meaning follows the job: the sample cursor (-1 before first use), the
     * sync word, the path depth, the next CSeq, the angle read by getRotationQuadrant, or the
     * current color.
     */
    @JvmField
    var index: Int = 0

    /**
     * Kind 15 starts with an empty list, index 5 and extra set to an empty string. Kind 17 starts
     * a path stack of eight descriptor slots, eight element indices and depth -1, meaning no level
     * is pushed yet. Any other kind leaves the fields at their defaults.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 15) {
            if (kind == 17) {
                this.value = arrayOfNulls<Any>(8)
                val indices = IntArray(8)
                for (i in 0 until 8) {
                    // An element index of -1 marks a level with no current element, and buildPath
                    // leaves such a level out.
                    indices[i] = -1
                }
                this.extra = indices
                this.index = -1
            }
        } else {
            this.value = ArrayList<Any?>()
            this.index = 5
            this.extra = ""
        }
    }

    /**
     * Only getExposureCompensationRange uses the holder kept in extra. Value gets a fresh
     * placeholder object.
     */
    constructor(holder: CameraCharacteristicsHolder) {
        this.kind = 0
        this.value = Any()
        this.extra = holder
        this.index = 0
    }

    constructor(holder: Payload) {
        this.kind = 1
        this.value = holder
    }

    /**
     * Index is the 16-bit word that seekToSyncPosition compares against. The SeekPosition in extra
     * is passed to SyncFinder.check, and its position is read back once a frame is accepted.
     */
    constructor(index: Int, state: StreamInfo) {
        this.kind = 11
        this.value = state
        this.index = index
        this.extra = SeekPosition()
    }

    /**
     * ImmutableList.copyOf takes a copy, so later changes to the caller's list do not reach this
     * holder.
     */
    constructor(index: Int, config: ResponseHead, packet: List<String>) {
        this.kind = 6
        this.index = index
        this.value = config
        this.extra = ImmutableList.copyOf(packet)
    }

    /**
     * Same as the (index, state) constructor with the arguments swapped.
     */
    constructor(state: StreamInfo, index: Int) : this(index, state) {
        this.kind = 11
    }

    /**
     * The listener is created with this holder and the application context, not the activity, and
     * it is enabled before the constructor returns.
     */
    constructor(activity: Activity, listeners: List<*>) {
        this.kind = 12
        this.value = listeners
        val applicationContext = activity.applicationContext
        val orientationListener: OrientationEventListener = OrientationListener(this, applicationContext)
        this.extra = orientationListener
        orientationListener.enable()
    }

    /**
     * Index -1 means the array has not been touched yet. Both append and valueAtOrBefore turn it
     * into cursor 0 on first use.
     */
    constructor(store: SampleCallback) {
        this.kind = 9
        this.value = SparseArray<Sample>()
        this.extra = store
        this.index = -1
    }

    /**
     * General constructor that sets all four fields directly. The next two constructors differ
     * only in parameter order and, in the last case, require a String extra.
     */
    constructor(value: Any?, index: Int, extra: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.index = index
        this.extra = extra
    }

    constructor(value: Any?, extra: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.value = value
        this.extra = extra
        this.index = index
    }

    constructor(index: Int, kind: Int, value: Any?, extra: String) {
        this.kind = kind
        this.index = index
        this.value = value
        this.extra = extra
    }

    /**
     * Index starts at 0 and becomes the CSeq of the first request built by buildRequest.
     */
    constructor(session: RtspSession) {
        this.kind = 4
        this.extra = session
    }

    /**
     * The Int argument is ignored; it only makes this overload distinct.
     */
    constructor(session: RtspSession, ignored: Int) : this(session)

    constructor(format: HeaderSet) : this(405, 7, format, "")

    /**
     * Works only on a holder made from a CameraCharacteristicsHolder. A missing key gives null,
     * because the cast allows it.
     */
    override fun getExposureCompensationRange(): Range<*>? {
        return (this.extra as CameraCharacteristicsHolder).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE) as Range<*>?
    }

    /** Appends a sample under [key]; keys must not decrease and a repeated key hands the previous sample to the callback. */
    @Suppress("UNCHECKED_CAST")
    fun append(key: Int, sample: Sample) {
        val current = this.index
        // The -1 sentinel is valid only while no sample is stored, which checkState enforces
        // before the cursor moves to 0.
        if (current == -1) {
            Checks.checkState((this.value as SparseArray<*>).size() == 0)
            this.index = 0
        }
        // Keys must not decrease. With keys 3 and 7 stored, appending 5 fails checkArgument.
        // Appending 7 again first hands the old sample at 7 to the callback, and then
        // SparseArray.append replaces it, because append with an existing key overwrites the
        // entry.
        if ((this.value as SparseArray<*>).size() > 0) {
            val samples = this.value as SparseArray<*>
            val lastKey = samples.keyAt(samples.size() - 1)
            Checks.checkArgument(key >= lastKey)
            if (lastKey == key) {
                val callback = this.extra as ValueSink<Any?>
                val latest = this.value as SparseArray<*>
                callback.accept(latest.valueAt(latest.size() - 1))
            }
        }
        (this.value as SparseArray<Any?>).append(key, sample)
    }

    fun seekToSyncPosition(input: ExtractorSource): Long {
        // Steps the peek position forward one byte at a time while more than 6 bytes remain. It
        // stops at the first offset whose big-endian word equals the sync word and whose buffered
        // bytes SyncFinder.check accepts.
        while (input.getPeekPosition() < input.getLength() - 6L) {
            val format = this.value as StreamInfo
            val syncCode = this.index
            val seekPosition = this.extra as SeekPosition
            val candidateStart = input.getPeekPosition()
            val syncBytes = ByteArray(2)
            var offset = 0
            input.peekFully(0, syncBytes, 2)
            // Masking with 255 prevents sign extension of negative bytes; for example, bytes 0x12
            // and 0x34 give 0x1234.
            val word = ((syncBytes[0].toInt() and 255) shl 8) or (syncBytes[1].toInt() and 255)
            if (word == syncCode) {
                val scratch = PacketBuffer(16)
                System.arraycopy(syncBytes, 0, scratch.data, 0, 2)
                val frameBodyBuffer = scratch.data
                // Fills up to 14 bytes after the two sync bytes in the 16-byte buffer. A read that
                // hits end of input stops early, and setLimit then covers only the bytes that
                // arrived.
                while (offset < 14) {
                    val bytesCopied = input.peek(offset + 2, frameBodyBuffer, 14 - offset)
                    if (bytesCopied == -1) {
                        break
                    }
                    offset += bytesCopied
                }
                scratch.setLimit(offset + 2)
                // The peeks moved the peek position, so it is put back to the candidate start; the
                // one-byte step below, or the return on success, starts from there.
                input.resetPeekPosition()
                input.advancePeekPosition((candidateStart - input.getPosition()).toInt())
                if (SyncFinder.check(scratch, format, syncCode, seekPosition)) {
                    break
                }
            } else {
                input.resetPeekPosition()
                input.advancePeekPosition((candidateStart - input.getPosition()).toInt())
            }
            input.advancePeekPosition(1)
        }
        // If the position is still inside the scan range, the loop broke on an accepted frame, and
        // SyncFinder.check's result is returned.
        if (input.getPeekPosition() < input.getLength() - 6L) {
            return (this.extra as SeekPosition).position
        }
        // No frame was found, so the peek position moves to the end of input and the stream's
        // total sample count stands in as the result.
        input.advancePeekPosition((input.getLength() - input.getPeekPosition()).toInt())
        return (this.value as StreamInfo).totalSamples
    }

    /** Returns the value of the last entry whose key is at most [key], moving the cursor from its last position. */
    fun valueAtOrBefore(key: Int): Any? {
        // The cursor first walks back while its key exceeds the target, then forward while the
        // next key is still at most the target. Lookups with nearby keys therefore take few steps.
        // For example, with keys 0, 10 and 20, the cursor at 2 and key 15, it backs up to 1 and
        // returns the value at key 10. A key below every stored key returns the first value.
        if (this.index == -1) {
            this.index = 0
        }
        while (true) {
            val current = this.index
            if (current <= 0 || key >= (this.value as SparseArray<*>).keyAt(current)) {
                break
            }
            this.index--
        }
        while (this.index < (this.value as SparseArray<*>).size() - 1 && key >= (this.value as SparseArray<*>).keyAt(this.index + 1)) {
            this.index++
        }
        return (this.value as SparseArray<*>).valueAt(this.index)
    }

    @Suppress("UNCHECKED_CAST")
    fun buildPath(): String {
        // Levels 0 through index each add one piece: a list descriptor adds [n], another
        // descriptor adds .name, and a non-descriptor adds ['value']. For example, a class level
        // at element "items" followed by a list level at element 3 gives $.items[3].
        val builder = StringBuilder("\$")
        val depth = this.index
        for (index in 0 until depth + 1) {
            val level = (this.value as Array<Any?>)[index]
            val closing: String
            if (level is SerialDescriptor) {
                if (level.kind == ListKind.INSTANCE) {
                    // A list level with no current element adds nothing.
                    if ((this.extra as IntArray)[index] == -1) {
                        continue
                    }
                    builder.append("[")
                    builder.append((this.extra as IntArray)[index])
                    closing = "]"
                } else {
                    // A field index below zero is skipped. Otherwise "." is followed by the element
                    // name for that index.
                    val elementIndex = (this.extra as IntArray)[index]
                    if (elementIndex < 0) {
                        continue
                    }
                    builder.append(".")
                    closing = level.getElementName(elementIndex)
                }
            } else {
                // The sentinel level adds nothing to the path.
                if (level === PathSentinel.MARKER) {
                    continue
                }
                builder.append("['")
                builder.append(level)
                closing = "']"
            }
            builder.append(closing)
        }
        return builder.toString()
    }

    fun buildRequest(method: Int, path: String?, headers: Map<*, *>, uri: Uri): RtspRequest {
        // index++ gives the current CSeq to the builder and advances it, so every built request
        // takes a new number even if it is never sent.
        val builder = RequestBuilder((this.extra as RtspSession).userAgent, path, this.index++)
        val session = this.extra as RtspSession
        // Authorization is added only when the session carries auth info. A MediaParseException
        // while building that header is sent to the session's error dispatch, and the request is
        // still returned without the header.
        if (session.authInfo != null) {
            Checks.checkNotNull(session.userInfo)
            try {
                builder.add("Authorization", session.authInfo.authorizationHeader(session.userInfo, uri, method))
            } catch (e: MediaParseException) {
                RtspSession.dispatchError(session, p_2(e))
            }
        }
        // Caller headers are added after the builder's own headers. Keys and values are cast to
        // String.
        for (entry in headers.entries) {
            builder.add(entry.key as String, entry.value as String)
        }
        return RtspRequest(uri, method, HeaderSet(builder), "")
    }

    fun getRotationQuadrant(): Int {
        // The angle ranges are lower-bound inclusive: 45–134 gives 3, 135–224 gives 2, and 225–314
        // gives 1. Anything else, including 315 and above, 0–44 and negative values, gives 0. For
        // example, 200 gives 2.
        val degrees = this.index
        if (225 <= degrees && degrees < 315) {
            return 1
        }
        if (135 <= degrees && degrees < 225) {
            return 2
        }
        return if (45 <= degrees && degrees < 135) 3 else 0
    }

    fun isStateful(): Boolean {
        // Only a selector holder, which has no shader, can be stateful; a gradient holder returns
        // false here.
        if ((this.value as Shader?) == null) {
            val colorStateList = this.extra as ColorStateList?
            if (colorStateList != null && colorStateList.isStateful) {
                return true
            }
        }
        return false
    }

    override fun searchTimestamp(input: ExtractorSource, target: Long): SeekResult {
        // Finds the sync frame at or after the current position, then the next one at least max(6,
        // minFrameSize) bytes further on. A target between the two frames gives result 0 at the
        // first frame's offset. A target at or past the second frame gives -2 with that frame's
        // value and offset. Otherwise the result is -1 with the first value and the original
        // position.
        val position = input.getPosition()
        val before = seekToSyncPosition(input)
        val peekBefore = input.getPeekPosition()
        input.advancePeekPosition(Math.max(6, (this.value as StreamInfo).minFrameSize))
        val after = seekToSyncPosition(input)
        val peekAfter = input.getPeekPosition()
        if (before <= target && after > target) {
            return SeekResult(0, -9223372036854775807L, peekBefore)
        }
        if (after <= target) {
            return SeekResult(-2, after, peekAfter)
        }
        return SeekResult(-1, before, position)
    }

    fun updateColorForState(stateSet: IntArray): Boolean {
        // A non-stateful list or a gradient never changes color.
        if (!isStateful()) {
            return false
        }
        val colorStateList = this.extra as ColorStateList
        // The color is resolved for the given states, with the list's default color as fallback.
        // The method reports true and stores the new color only when it differs from the color
        // held in index.
        val newColor = colorStateList.getColorForState(stateSet, colorStateList.defaultColor)
        if (newColor == this.index) {
            return false
        }
        this.index = newColor
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun grow() {
        // The new size comes from index, not from the arrays' length; with index 8, both parallel
        // arrays become 16 long and keep their entries in order.
        val newSize = this.index * 2
        this.value = Arrays.copyOf(this.value as Array<Any?>, newSize)
        this.extra = Arrays.copyOf(this.extra as IntArray, newSize)
    }

    /** Sends the last request again, keeping its headers except those the request builder sets itself. */
    fun resendLastRequest() {
        // Needs a request already stored in value by sendAndTrack.
        Checks.checkNotNull(this.value as RtspRequest?)
        val multimap: HeaderMultimap = (this.value as RtspRequest).headers.multimap
        val map = HashMap<String, String>()
        val iterator = (multimap.map.keys as KeySetView).keyIterator()
        while (true) {
            val keys = iterator as IndexedIterator
            if (!keys.hasNext()) {
                break
            }
            val name = keys.next() as String
            // These four headers are left out. buildRequest supplies the user agent, the session
            // id and a fresh CSeq to the builder and adds Authorization itself. When a header has
            // several values, only the last one is carried over.
            if (name != "CSeq" && name != "User-Agent" && name != "Session" && name != "Authorization") {
                map[name] = Iterables.getLast(multimap.valuesFor(name))
            }
        }
        val last = this.value as RtspRequest
        // The session id is passed as the path argument, and the resent request takes a new CSeq.
        sendAndTrack(buildRequest(last.method, (this.extra as RtspSession).sessionId, map, last.uri))
    }

    fun sendDescribe(uri: Uri, path: String?) {
        // Sends method code 2 with no extra headers.
        sendAndTrack(buildRequest(2, path, RtspHeaders.EMPTY, uri))
    }

    fun sendAndTrack(request: RtspRequest) {
        // The CSeq read back from the headers keys the pending map. A number that is still pending
        // fails checkState before anything is logged or sent.
        val seq = Integer.parseInt(request.headers.value("CSeq"))
        val session = this.extra as RtspSession
        Checks.checkState(session.pendingRequests.get(seq) == null)
        session.pendingRequests.append(seq, request)
        val packet: List<String> = RtspMessages.toLines(request)
        RtspSession.logMessage(session, packet)
        session.channel.send(packet)
        // Keeps the request so that resendLastRequest can rebuild it.
        this.value = request
    }

    override fun toString(): String {
        // For example, kind 18 with extra "a" and index 3 prints "a:3".
        if (this.kind != 17) {
            if (this.kind != 18) {
                return super.toString()
            }
            return (this.extra as String) + ":" + this.index
        }
        return buildPath()
    }

    companion object {
        /** Inflates a gradient or a color selector from the XML resource [id]. */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun fromXml(resources: Resources, id: Int, theme: Resources.Theme?): TaggedHolder {
            // Skips to the first start tag. A document with none throws.
            val xml: XmlResourceParser = resources.getXml(id)
            val attrs: AttributeSet = Xml.asAttributeSet(xml)
            var next: Int
            do {
                next = xml.next()
            } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT)
            if (next != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            val name = xml.name
            // Only gradient and selector roots are accepted. A selector becomes a holder with no
            // shader, the list in extra and the list's default color in index, which is what
            // isStateful and updateColorForState expect.
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(xml.positionDescription + ": unsupported complex color tag " + name)
                }
                val list = ColorStateListInflater.inflate(resources, xml, attrs, theme)
                return TaggedHolder(null, list, list.defaultColor, 2)
            }
            val tagName = xml.name
            if (tagName != "gradient") {
                throw XmlPullParserException(xml.positionDescription + ": invalid gradient color tag " + tagName)
            }
            val array = AttrUtils.obtainAttributes(resources, theme, attrs, Styleables.gradientColor)
            // Each attribute is read only when present in the XML; absent ones stay 0, which
            // selects a linear gradient, CLAMP tiling and zero coordinates.
            val startX = if (!AttrUtils.hasAttribute(xml, "startX")) 0.0f else array.getFloat(8, 0.0f)
            val startY = if (!AttrUtils.hasAttribute(xml, "startY")) 0.0f else array.getFloat(9, 0.0f)
            val endX = if (!AttrUtils.hasAttribute(xml, "endX")) 0.0f else array.getFloat(10, 0.0f)
            val endY = if (!AttrUtils.hasAttribute(xml, "endY")) 0.0f else array.getFloat(11, 0.0f)
            val centerX = if (!AttrUtils.hasAttribute(xml, "centerX")) 0.0f else array.getFloat(3, 0.0f)
            val centerY = if (!AttrUtils.hasAttribute(xml, "centerY")) 0.0f else array.getFloat(4, 0.0f)
            val type = if (!AttrUtils.hasAttribute(xml, "type")) 0 else array.getInt(2, 0)
            val startColor = if (!AttrUtils.hasAttribute(xml, "startColor")) 0 else array.getColor(0, 0)
            val hasCenterColor = AttrUtils.hasAttribute(xml, "centerColor")
            val centerColor = if (!AttrUtils.hasAttribute(xml, "centerColor")) 0 else array.getColor(7, 0)
            val endColor = if (!AttrUtils.hasAttribute(xml, "endColor")) 0 else array.getColor(1, 0)
            var tileMode = 0
            if (AttrUtils.hasAttribute(xml, "tileMode")) {
                tileMode = array.getInt(6, 0)
            }
            val gradientRadius = if (!AttrUtils.hasAttribute(xml, "gradientRadius")) 0.0f else array.getFloat(5, 0.0f)
            array.recycle()
            // Only item tags directly under the gradient count. The loop ends at the gradient's
            // end tag or at the end of the document.
            val innerDepth = xml.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val event = xml.next()
                if (event == XmlPullParser.END_DOCUMENT) {
                    break
                }
                val depth = xml.depth
                if (depth < innerDepth && event == XmlPullParser.END_TAG) {
                    break
                }
                if (event == XmlPullParser.START_TAG && depth <= innerDepth && xml.name == "item") {
                    val itemArray = AttrUtils.obtainAttributes(resources, theme, attrs, Styleables.gradientColorItem)
                    val hasColor = itemArray.hasValue(0)
                    val hasOffset = itemArray.hasValue(1)
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException(xml.positionDescription
                                + ": <item> tag requires a 'color' attribute and a 'offset' attribute!")
                    }
                    val color = itemArray.getColor(0, 0)
                    val offset = itemArray.getFloat(1, 0.0f)
                    itemArray.recycle()
                    colors.add(color)
                    offsets.add(offset)
                }
            }
            var stops: ColorStops?
            if (colors.size > 0) {
                stops = ColorStops()
                val size = colors.size
                stops.colors = IntArray(size)
                stops.offsets = FloatArray(size)
                for (i in 0 until size) {
                    (stops.colors as IntArray)[i] = colors[i]
                    (stops.offsets as FloatArray)[i] = offsets[i]
                }
            } else {
                stops = null
            }
            if (stops == null) {
                if (hasCenterColor) {
                    stops = ColorStops()
                    stops.colors = intArrayOf(startColor, centerColor, endColor)
                    stops.offsets = floatArrayOf(0.0f, 0.5f, 1.0f)
                } else {
                    val pair = intArrayOf(startColor, endColor)
                    stops = ColorStops()
                    stops.colors = pair
                    stops.offsets = floatArrayOf(0.0f, 1.0f)
                }
            }
            val shader: Shader
            // Type 1 builds a radial gradient, which needs a positive radius, and type 2 builds a
            // sweep gradient with no tile mode. Any other type builds a linear gradient. Tile mode
            // 1 maps to REPEAT, 2 to MIRROR and anything else to CLAMP.
            if (type != 1) {
                shader = if (type != 2) {
                    LinearGradient(startX, startY, endX, endY, stops.colors as IntArray, stops.offsets as FloatArray,
                            if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT)
                } else {
                    SweepGradient(centerX, centerY, stops.colors as IntArray, stops.offsets as FloatArray)
                }
            } else {
                if (gradientRadius <= 0.0f) {
                    throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                }
                shader = RadialGradient(centerX, centerY, gradientRadius, stops.colors as IntArray, stops.offsets as FloatArray,
                        if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT)
            }
            // A gradient holder keeps the shader in value with a null color list, so isStateful
            // returns false for it.
            return TaggedHolder(shader, null, 0, 2)
        }
    }
}
