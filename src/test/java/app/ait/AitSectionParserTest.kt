/*
 * Builds AIT sections and event records byte by byte and checks what AitSectionParser decodes from
 * them.
 */
package app.ait

import app.event.EventMessage
import app.input.ParseContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.nio.ByteBuffer

class AitSectionParserTest {
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /**
     * A descriptor is a tag byte, a one-byte body length and the body, so a body must stay under
     * 256 bytes.
     */
    private fun descriptor(tag: Int, body: ByteArray) = bytes(tag, body.size) + body

    // A table with one application (control code 1).
    private fun section(tableId: Int, descriptors: ByteArray): ByteBuffer {
        // Six zero bytes, control code 1, then the descriptors' length as two bytes, high byte
        // first.
        val app = ByteArray(6) + bytes(1, descriptors.size shr 8, descriptors.size) + descriptors
        // Counts everything after the three header bytes; with the test's three descriptors of 27
        // bytes, the application is 36 bytes and the length is 9 + 36 + 4 = 49.
        val length = 9 + app.size + 4
        return ByteBuffer.wrap(bytes(tableId, length shr 8, length) + ByteArray(9) + app + ByteArray(4))
    }

    private fun decode(section: ByteBuffer) = AitSectionParser(0).decode(ParseContext(), section)

    private val base = "http://a/".toByteArray()
    /**
     * A tag 2 descriptor whose body is four bytes, the last giving the base length 9, then the
     * base URL and a zero byte, 16 bytes in all.
     */
    private val transport = descriptor(2, bytes(0, 3, 0, base.size) + base + bytes(0))
    private val path = descriptor(21, "b.html".toByteArray())

    @Test
    fun decodesApplicationsWithBaseAndPath() {
        // The tag 9 descriptor sits between base and path, and the URL is still base plus path.
        val result = decode(section(0x74, transport + descriptor(9, bytes(7)) + path))
        assertEquals("[Ait(controlCode=1,url=http://a/b.html)]", result.entries.toString())
        // Table id 0x75 gives null, and so does a section with no path descriptor.
        assertNull(decode(section(0x75, transport + path)))
        assertNull(decode(section(0x74, transport)))
    }

    @Test
    fun decodesAnEventRecord() {
        // Scheme and value are zero-terminated strings, followed by two big-endian longs, 1000 and
        // 7, and then the payload bytes.
        val data = "urn:x\u0000v\u0000".toByteArray() + ByteBuffer.allocate(16).putLong(1000).putLong(7).array() + bytes(1, 2, 3)
        val record = AitSectionParser(1).decode(ParseContext(), ByteBuffer.wrap(data)).entries.single() as EventMessage
        assertEquals(listOf("urn:x", "v", 1000L, 7L), listOf(record.scheme, record.value, record.durationMs, record.id))
        assertArrayEquals(bytes(1, 2, 3), record.payload)
    }
}
