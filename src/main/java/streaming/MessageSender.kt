/*
 * Pairs the output stream for interleaved RTSP messages with its channel, which holds a closed
 * flag and a listener.
 */
package streaming

import java.io.OutputStream

/** Writes interleaved RTSP messages to the output of its channel. */
class MessageSender(@JvmField val output: OutputStream, @JvmField val channel: Channel) {
    class Channel {
        @JvmField
        var closed = false

        @JvmField
        var listener: Any? = null
    }
}
