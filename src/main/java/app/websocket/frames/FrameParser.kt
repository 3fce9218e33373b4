package app.websocket.frames

import java.nio.ByteBuffer

/** A binary frame: a 4-byte length, then that many payload bytes. */
object FrameParser {
    @JvmStatic
    fun parse(buffer: ByteBuffer): ByteArray {
        val length = buffer.int
        require(length in 0..buffer.remaining()) { "Frame length $length exceeds ${buffer.remaining()} bytes" }
        return ByteArray(length).also { buffer.get(it) }
    }
}
