/*
 * message may be null, and any answer goes back through reply.
 */
package channel

import java.nio.ByteBuffer
import reply.ReplySink

/** Handles a binary message arriving on a channel. */
interface BinaryHandler {
    fun executeTask(message: ByteBuffer?, reply: ReplySink)
}
