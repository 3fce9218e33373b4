package channel

import java.nio.ByteBuffer

/** Turns channel messages into values and back. */
interface MessageCodec {
    fun encode(value: Any?): ByteBuffer?

    fun decode(message: ByteBuffer?): Any?
}
