package app.holder

import android.app.Activity
import android.hardware.camera2.CameraCharacteristics
import android.graphics.LinearGradient
import android.net.Uri
import android.util.Range
import android.view.OrientationEventListener
import app.evtarix.am.R
import callbacks.SampleCallback
import cameracompat.CameraCharacteristicsHolder
import extractor.ExtractorSource
import extractor.StreamInfo
import headers.RequestBuilder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.xmlpull.v1.XmlPullParserException
import samples.Sample
import stream.HeaderSet
import stream.ResponseHead
import stream.RtspSession

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun inflatesGradientsAndColorSelectors() {
        val gradient = TaggedHolder.fromXml(resources, R.color.gradient_centered, null)
        assertTrue(gradient.value is LinearGradient)
        assertFalse(gradient.isStateful())
        assertThrows(XmlPullParserException::class.java) { TaggedHolder.fromXml(resources, R.color.gradient_radial, null) }
        val selector = TaggedHolder.fromXml(resources, R.color.pressed_selector, null)
        assertEquals(0xFF00FF00.toInt(), selector.index)
        val pressed = intArrayOf(android.R.attr.state_pressed)
        assertTrue(selector.updateColorForState(pressed))
        assertEquals(0xFF0000FF.toInt(), selector.index)
        assertFalse(selector.updateColorForState(pressed))
    }

    @Test
    fun sendsRtspRequestsAndResendsWithoutTheirOwnHeaders() {
        val sent = ArrayList<List<String>>()
        val session = RtspSession({ sent.add(it) }, "UA")
        session.authInfo = RtspSession.AuthInfo("Basic")
        session.userInfo = RtspSession.UserInfo("u", "p")
        val sender = TaggedHolder(session)
        val uri = Uri.parse("rtsp://h/s")
        sender.sendDescribe(uri, null)
        assertEquals(listOf("DESCRIBE rtsp://h/s RTSP/1.0", "CSeq: 0", "User-Agent: UA", "Authorization: Basic dTpw", "", ""), sent[0])
        assertSame(sender.value, session.pendingRequests[0])
        sender.sendAndTrack(sender.buildRequest(6, null, mapOf("Range" to "npt=0-"), uri))
        session.sessionId = "S1"
        sender.resendLastRequest()
        assertEquals(
            listOf("PLAY rtsp://h/s RTSP/1.0", "CSeq: 2", "User-Agent: UA", "Session: S1", "Authorization: Basic dTpw", "Range: npt=0-", "", ""),
            sent[2],
        )
        assertThrows(IllegalStateException::class.java) { sender.sendAndTrack(session.pendingRequests[0]) }
        val lines = arrayListOf("RTSP/1.0 200 OK")
        val response = TaggedHolder(200, ResponseHead(), lines)
        lines.clear()
        assertEquals(listOf("RTSP/1.0 200 OK"), response.extra)
        assertEquals(405, TaggedHolder(HeaderSet(RequestBuilder(null, null, 1))).index)
    }

    private class Input(val data: ByteArray, val start: Long) : ExtractorSource {
        var peek = start
        override fun getPosition() = start
        override fun getPeekPosition() = peek
        override fun getLength() = data.size.toLong()
        override fun peekFully(offset: Int, target: ByteArray, length: Int) {
            peek(offset, target, length)
        }
        override fun peek(offset: Int, target: ByteArray, length: Int): Int {
            val count = minOf(length, data.size - peek.toInt())
            if (count <= 0) return -1
            System.arraycopy(data, peek.toInt(), target, offset, count)
            peek += count
            return count
        }
        override fun resetPeekPosition() {
            peek = start
        }
        override fun advancePeekPosition(length: Int) {
            peek += length
        }
    }

    /** A fixed-block-size FLAC frame header for frame [number], 4096 samples per frame. */
    private fun frame(number: Int, size: Int): ByteArray {
        val header = intArrayOf(0xFF, 0xF8, 0xC9, 0x18, number)
        var crc = 0
        for (b in header) {
            crc = crc xor b
            repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1 xor 7) and 255 else (crc shl 1) and 255 }
        }
        return ByteArray(size).also { (header + crc).forEachIndexed { i, b -> it[i] = b.toByte() } }
    }

    @Test
    fun seeksFlacFramesAroundATimestamp() {
        // Frames at 0, 20 and 40; the last is 7 bytes, the least the scan looks at.
        val data = frame(0, 20) + frame(1, 20) + frame(2, 7)
        val seeker = TaggedHolder(0xFFF8, StreamInfo(7, 4096, 12288))
        fun search(start: Long, target: Long) = seeker.searchTimestamp(Input(data, start), target).let { listOf(it.type.toLong(), it.timestamp, it.position) }
        assertEquals(listOf(0, -9223372036854775807L, 0L), search(0, 2000))
        assertEquals(listOf(-2, 4096L, 20L), search(0, 5000))
        assertEquals(listOf(-1, 4096L, 20L), search(20, 100))
        assertEquals(listOf(-2, 8192L, 40L), search(20, 9000))
    }

    @Test
    fun keepsSamplesByKey() {
        val dropped = ArrayList<Any?>()
        val spans = TaggedHolder(object : SampleCallback {
            override fun accept(value: Any?) {
                dropped.add(value)
            }
        })
        val samples = (0..3).map { Sample(it) }
        spans.append(10, samples[0])
        spans.append(20, samples[1])
        spans.append(30, samples[2])
        assertSame(samples[1], spans.valueAtOrBefore(25))
        assertSame(samples[0], spans.valueAtOrBefore(5))
        spans.append(30, samples[3])
        assertEquals(listOf(samples[2]), dropped)
        assertThrows(IllegalArgumentException::class.java) { spans.append(5, samples[0]) }
    }

    @Test
    fun printsJsonPaths() {
        val path = TaggedHolder(17)
        assertEquals("$", path.toString())
        val levels = path.value as Array<Any?>
        val indices = path.extra as IntArray
        levels[0] = buildClassSerialDescriptor("X") {
            element("a", Int.serializer().descriptor)
            element("b", ListSerializer(Int.serializer()).descriptor)
        }
        indices[0] = 1
        levels[1] = ListSerializer(Int.serializer()).descriptor
        indices[1] = 2
        levels[2] = "k"
        path.index = 2
        assertEquals("$.b[2]['k']", path.toString())
        path.index = 8
        path.grow()
        assertEquals(listOf(16, 16), listOf((path.value as Array<*>).size, (path.extra as IntArray).size))
    }

    @Test
    fun tracksOrientationQuadrantAndExposureRange() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val orientation = TaggedHolder(activity, emptyList<Any>())
        val quadrants = listOf(300, 180, 90, 10).map {
            (orientation.extra as OrientationEventListener).onOrientationChanged(it)
            orientation.getRotationQuadrant()
        }
        assertEquals(listOf(1, 2, 3, 0), quadrants)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-2, 2))
        assertEquals(Range(-2, 2), TaggedHolder(CameraCharacteristicsHolder(characteristics)).getExposureCompensationRange())
    }

    @Test
    fun holdsStateByKind() {
        assertEquals("host:8080", TaggedHolder(8080, 18, null, "host").toString())
        val list = TaggedHolder(15)
        assertEquals(listOf(5, ""), listOf(list.index, list.extra))
        assertTrue(list.value is ArrayList<*>)
    }
}
