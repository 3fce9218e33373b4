package reply

import java.nio.ByteBuffer

/** Takes the binary reply to a channel message. */
fun interface ReplySink {
    fun send(reply: ByteBuffer?)
}
