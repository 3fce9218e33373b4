/*
 * Pairs an abstract AnsRequest subclass, whose comparison and notification hooks are left to
 * subclasses, with a companion of standalone static helpers. The helpers build a device
 * identifier, feed caption data from SEI messages into track outputs, log through prefixed tags,
 * lazily create one coroutine scope per lifecycle, name status codes and resolve relative URIs.
 * Caption parsing runs through consumeCeaSei, which walks payload headers and hands matching
 * payloads to consumeCeaPayload. URI resolution shares one index layout: getUriIndices finds the
 * offsets, resolve splices base and reference by them, and removeDotSegments normalises the path
 * in place.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.t_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import app.dispatch.Assertions
import app.prefs.DataSnapshot
import app.prefs.SourceData
import com.cyrarix.sdk.core.message.AnsRequest
import common.LogUtil
import extractor.TrackOutput
import futures.Node
import futures.NodeKey
import futures.Value
import jobs.JobFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.PacketBuffer
import text.StringConcat

abstract class AppUtil : AnsRequest {
    abstract fun isSameEntry(key: NodeKey, derived: Value, value: Value): Boolean

    abstract fun isSameValue(key: NodeKey, derived: Any?, value: Any?): Boolean

    abstract fun isSameKey(key: NodeKey, derived: Node, value: Node): Boolean

    abstract fun onPairChanged(derived: Node, value: Node)

    abstract fun onDispatch(value: Node, callback: Thread)

    companion object {
        /**
         * Builds a device identifier from the Android ID, a digest of build properties and the serial number.
         */
        @JvmStatic
        fun getDeviceId(context: Context): String {
            val sb = StringBuilder()
            // May yield null; the null check below then leaves it out of the result.
            val strAndroidId = Settings.Secure.getString(
                    context.contentResolver, Settings.Secure.ANDROID_ID
            )
            var strHardWareId: String? = null
            try {
                // Each of the 13 terms is a length modulo 10, a single digit, so the result is
                // "35" plus 13 digits; a BOARD of length 12, for example, adds 2. A null field
                // throws inside the try and leaves this null.
                strHardWareId = ("35" + Build.BOARD.length % 10 + Build.BRAND.length % 10
                        + Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10
                        + Build.DISPLAY.length % 10 + Build.HOST.length % 10
                        + Build.ID.length % 10 + Build.MANUFACTURER.length % 10
                        + Build.MODEL.length % 10 + Build.PRODUCT.length % 10
                        + Build.TAGS.length % 10 + Build.TYPE.length % 10
                        + Build.USER.length % 10)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            val strSerialCode = Build.SERIAL
            if (strAndroidId != null) {
                sb.append(strAndroidId)
            }
            if (strHardWareId != null) {
                sb.append(strHardWareId)
            }
            // A null serial, or one equal to the literal "unknown", is left out.
            if (strSerialCode != null && !TextUtils.equals(strSerialCode, "unknown")) {
                sb.append(strSerialCode)
            }
            // The hardware part is non-null unless the try failed, so this throws only when that
            // failed and the other two parts were also missing.
            if (sb.isEmpty()) {
                throw RuntimeException("Unique device indentifier wasn't obtained")
            }
            return sb.toString()
        }

        /**
         * Consumes a CEA SEI message.
         *
         * @param presentationTimeUs The presentation time for the sample.
         * @param seiBuffer The CEA SEI message.
         * @param outputs The [TrackOutput]s to which caption track data should be output.
         */
        @JvmStatic
        fun consumeCeaSei(
                presentationTimeUs: Long,
                seiBuffer: PacketBuffer,
                outputs: Array<TrackOutput>
        ) {
            // Each pass reads one payload header and body; a single trailing byte is not parsed.
            while (seiBuffer.bytesLeft() > 1) {
                // Parse payload type.
                var payloadType = 0
                // Types and sizes are sums of byte runs: each 0xFF byte adds 255 and continues,
                // and the first other byte ends the value, so FF FF 03 gives 513. Running out of
                // bytes sets the field to -1.
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadType = -1
                        break
                    }
                    val payloadByte = seiBuffer.readUnsignedByte()
                    payloadType += payloadByte
                } while (payloadByte == 0xFF)

                // Parse payload size.
                var payloadSize = 0
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadSize = -1
                        break
                    }
                    val payloadByte = seiBuffer.readUnsignedByte()
                    payloadSize += payloadByte
                } while (payloadByte == 0xFF)

                // Process the payload.
                var endReaderPosition = seiBuffer.position + payloadSize
                if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
                    // Only type 4 payloads of at least 8 bytes are inspected; every other payload
                    // is skipped whole by the position reset below.
                    if (payloadType == 4 && payloadSize >= 8) {
                        val countryCode = seiBuffer.readUnsignedByte()
                        val providerCode = seiBuffer.readUnsignedShort()
                        var userIdentifier = 0
                        if (providerCode == 0x31) {
                            userIdentifier = seiBuffer.readInt()
                        }
                        val userDataType = seiBuffer.readUnsignedByte()
                        if (providerCode == 0x2F) {
                            seiBuffer.skipBytes(1)
                        }
                        var messageIsSupportedCeaCaption = (countryCode == 181
                                && (providerCode == 0x31 || providerCode == 0x2F) && userDataType == 3)
                        if (providerCode == 0x31) {
                            // For this provider the user identifier must be "GA94".
                            messageIsSupportedCeaCaption = (messageIsSupportedCeaCaption
                                    and (userIdentifier == 0x47413934))
                        }
                        // consumeCeaPayload reads from the current position without a bound; the
                        // reset to endReaderPosition afterwards realigns the buffer however far it
                        // read.
                        if (messageIsSupportedCeaCaption) {
                            consumeCeaPayload(presentationTimeUs, seiBuffer, outputs)
                        }
                    }
                } else {
                    // If the payload size is incorrect then it's probably corrupt, so we skip
                    // reading the rest.
                    LogUtil.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                    // Jumping to the limit discards everything after the bad header instead of
                    // guessing where the next payload begins.
                    endReaderPosition = seiBuffer.limit
                }
                // Skip the rest of the payload.
                seiBuffer.setPosition(endReaderPosition)
            }
        }

        // Reads the info byte and, only when its 0x40 bit is set, skips one byte and copies the
        // caption triples to each output. The low five bits count triples, so 0x45 gives 5 triples
        // and a ccDataSize of 15, while 0x05 writes nothing.
        @JvmStatic
        fun consumeCeaPayload(
                presentationTimeUs: Long,
                seiBuffer: PacketBuffer,
                outputs: Array<TrackOutput>
        ) {

            // Process the caption data.
            val ccInfo = seiBuffer.readUnsignedByte()
            val processCcFlag = ccInfo and 0x40
            if (processCcFlag != 0) {
                seiBuffer.skipBytes(1)
                val ccDataSize = 3 * (ccInfo and 0x1F)
                val startPosition = seiBuffer.position
                for (output in outputs) {
                    // Rewinds before each output so every output receives the same ccDataSize
                    // bytes from the same start.
                    seiBuffer.setPosition(startPosition)
                    output.sampleData(ccDataSize, 0, seiBuffer)
                    // The presentation time must be set.
                    Assertions.checkState(presentationTimeUs != -9223372036854775807L)
                    // Each output gets one sample at the given time, with flag value 1, size
                    // ccDataSize and offset 0.
                    output.sampleMetadata(presentationTimeUs, 1, ccDataSize, 0, null)
                }
            }
        }

        // Shadows the parameter with the prefixed tag from makeLogTag, so the check and the write
        // use the same tag.
        @JvmStatic
        fun logDebug(arg: Any?, tag: String, format: String) {
            val tag = makeLogTag(tag)
            if (Log.isLoggable(tag, Log.DEBUG)) {
                // arg is formatted into format only when the tag is loggable.
                Log.d(tag, String.format(format, arg))
            }
        }

        // Same tag handling as logDebug, at error level, passing the exception along for its stack
        // trace.
        @JvmStatic
        fun logError(tag: String, message: String, e: Exception) {
            val tag = makeLogTag(tag)
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, message, e)
            }
        }

        // Copies only the team and agent properties into a new DataSnapshot.
        @JvmStatic
        fun SourceData.toSnapshot(): DataSnapshot {
            return DataSnapshot(team, agent)
        }

        // Returns the scope already held by the lifecycle's reference, or creates and publishes
        // one. A new scope gets a fresh job from JobFactory and the immediate main dispatcher, and
        // compareAndSet from null lets only one caller store it. The winner starts its block and
        // returns it. A loser sees a non-null value, leaves the inner loop and returns the stored
        // scope on the next outer pass, discarding its own.
        @JvmStatic
        val LifecycleOwner.lifecycleScope: LifecycleCoroutineScopeImpl
            get() {
                val lifecycle = this.lifecycle
                while (true) {
                    val existing = lifecycle.a.get() as LifecycleCoroutineScopeImpl?
                    if (existing != null) {
                        return existing
                    }
                    val job = JobFactory.create()
                    val context = Dispatchers.Main.immediate + job
                    val scope = LifecycleCoroutineScopeImpl(lifecycle, context)
                    val ref = lifecycle.a
                    // Store the new scope unless another thread has stored one first.
                    do {
                        if (ref.compareAndSet(null, scope)) {
                            scope.launch(Dispatchers.Main.immediate, block = t_2(scope, null))
                            return scope
                        }
                    } while (ref.get() == null)
                }
            }

        // Maps codes from -1 through 22 to names; 1, 9, 11, 12 and any code outside that range
        // reach the else branch, which passes the prefix and the number to StringConcat.concat.
        @JvmStatic
        fun getStatusCodeString(statusCode: Int): String {
            return when (statusCode) {
                -1 -> "SUCCESS_CACHE"
                0 -> "SUCCESS"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                10 -> "DEVELOPER_ERROR"
                13 -> "ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                16 -> "CANCELED"
                17 -> "API_NOT_CONNECTED"
                18 -> "DEAD_CLIENT"
                19 -> "REMOTE_EXCEPTION"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> "RECONNECTION_TIMED_OUT"
                else -> StringConcat.concat("unknown status code: ", statusCode)
            }
        }

        /**
         * Prefixes the tag; before API 26 the result is cut to 23 characters.
         */
        @JvmStatic
        fun makeLogTag(tag: String): String {
            // The "TRuntime." prefix is 9 characters, so below API 26 only tags of up to 14
            // characters survive whole; "SentryHttpTransport" becomes 28 characters and is cut to
            // its first 23.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val prefixed = "TRuntime.$tag"
                return if (prefixed.length > 23) prefixed.substring(0, 23) else prefixed
            }
            return "TRuntime.$tag"
        }

        /**
         * Returns the indices of the scheme colon, path start, query start and fragment start
         * (or end) of the given URI; the first index is -1 for an empty URI.
         */
        @JvmStatic
        fun getUriIndices(uriString: String?): IntArray {
            val indices = IntArray(4)
            if (uriString.isNullOrEmpty()) {
                indices[0] = -1
                return indices
            }
            var length = uriString.length
            val fragmentIndex = uriString.indexOf('#')
            if (fragmentIndex != -1) {
                length = fragmentIndex
            }
            var queryIndex = uriString.indexOf('?')
            // A '?' inside the fragment is ignored, so the query ends where the fragment starts.
            if (queryIndex == -1 || queryIndex > length) {
                queryIndex = length
            }
            val firstSlashIndex = uriString.indexOf('/')
            // A colon counts as a scheme separator only before the first slash and before the
            // query; in "a/b:c" the colon at 3 follows the slash at 1, so there is no scheme.
            val schemeLimit = if (firstSlashIndex == -1 || firstSlashIndex > queryIndex) queryIndex else firstSlashIndex
            var schemeIndex = uriString.indexOf(':')
            if (schemeIndex > schemeLimit) {
                schemeIndex = -1
            }
            // With no scheme this is 1, so the test below detects a leading "//" in references
            // such as "//host/p".
            val authorityIndex = schemeIndex + 2
            val pathIndex: Int
            if (authorityIndex < queryIndex && uriString[schemeIndex + 1] == '/' && uriString[authorityIndex] == '/') {
                // The URI has an authority; the path starts at the next slash.
                var slashIndex = uriString.indexOf('/', schemeIndex + 3)
                if (slashIndex == -1 || slashIndex > queryIndex) {
                    slashIndex = queryIndex
                }
                pathIndex = slashIndex
            } else {
                // Without an authority, the path begins right after the colon, or at 0 when there
                // is no scheme.
                pathIndex = schemeIndex + 1
            }
            indices[0] = schemeIndex
            indices[1] = pathIndex
            indices[2] = queryIndex
            indices[3] = length
            return indices
        }

        /**
         * Removes "." and ".." segments from the path between the given offsets.
         */
        @JvmStatic
        fun removeDotSegments(uri: StringBuilder, offset: Int, limit: Int): String {
            var start = offset
            var end = limit
            if (start >= end) {
                return uri.toString()
            }
            // The leading slash is stepped over and kept; start then bounds every deletion.
            if (uri[start] == '/') {
                start++
            }
            var segmentStart = start
            var i = start
            // Reaching end counts as a slash, so the final segment is checked too; end shrinks
            // after each deletion to follow the moving limit.
            while (i <= end) {
                val nextSegmentStart: Int
                if (i == end) {
                    nextSegmentStart = i
                } else if (uri[i] == '/') {
                    nextSegmentStart = i + 1
                } else {
                    i++
                    continue
                }
                // A "." segment is deleted along with its trailing slash, and scanning resumes at
                // the same spot.
                if (i == segmentStart + 1 && uri[segmentStart] == '.') {
                    uri.delete(segmentStart, nextSegmentStart)
                    end -= nextSegmentStart - segmentStart
                    i = segmentStart
                } else if (i == segmentStart + 2 && uri[segmentStart] == '.' && uri[segmentStart + 1] == '.') {
                    val prevSegmentStart = uri.lastIndexOf("/", segmentStart - 2) + 1
                    val removeFrom = if (prevSegmentStart > start) prevSegmentStart else start
                    uri.delete(removeFrom, nextSegmentStart)
                    end -= nextSegmentStart - removeFrom
                    segmentStart = prevSegmentStart
                    i = prevSegmentStart
                } else {
                    i++
                    segmentStart = i
                }
            }
            return uri.toString()
        }

        /**
         * Resolves a reference URI against a base URI.
         */
        @JvmStatic
        fun resolve(baseUri: String?, referenceUri: String?): String {
            val uri = StringBuilder()
            // A null base or reference is treated as empty; an empty reference then returns the
            // base without its fragment.
            val base = baseUri ?: ""
            val reference = referenceUri ?: ""
            val refIndices = getUriIndices(reference)
            if (refIndices[0] != -1) {
                // The reference is absolute.
                uri.append(reference)
                removeDotSegments(uri, refIndices[1], refIndices[2])
                return uri.toString()
            }
            val baseIndices = getUriIndices(base)
            if (refIndices[3] == 0) {
                return uri.append(base, 0, baseIndices[3]).append(reference).toString()
            }
            // A reference starting with '?' replaces the base's query and fragment.
            if (refIndices[2] == 0) {
                return uri.append(base, 0, baseIndices[2]).append(reference).toString()
            }
            // Without a scheme, the reference's path index is nonzero only after a leading "//".
            // Such a reference brings its own authority and keeps just the base scheme and colon,
            // with its offsets shifted by baseLimit.
            if (refIndices[1] != 0) {
                val baseLimit = baseIndices[0] + 1
                uri.append(base, 0, baseLimit).append(reference)
                return removeDotSegments(uri, refIndices[1] + baseLimit, baseLimit + refIndices[2])
            }
            if (reference[refIndices[1]] == '/') {
                uri.append(base, 0, baseIndices[1]).append(reference)
                return removeDotSegments(uri, baseIndices[1], refIndices[2] + baseIndices[1])
            }
            if (baseIndices[0] + 2 < baseIndices[1] && baseIndices[1] == baseIndices[2]) {
                // The base has an authority but no path.
                uri.append(base, 0, baseIndices[1]).append('/').append(reference)
                return removeDotSegments(uri, baseIndices[1], refIndices[2] + baseIndices[1] + 1)
            }
            val lastSlashIndex = base.lastIndexOf('/', baseIndices[2] - 1)
            val baseLimit = if (lastSlashIndex == -1) baseIndices[1] else lastSlashIndex + 1
            uri.append(base, 0, baseLimit).append(reference)
            return removeDotSegments(uri, baseIndices[1], baseLimit + refIndices[2])
        }

        // Resolves as text first, then parses the result with android.net.Uri.
        @JvmStatic
        fun resolveToUri(baseUri: String?, referenceUri: String?): Uri {
            return Uri.parse(resolve(baseUri, referenceUri))
        }
    }
}
