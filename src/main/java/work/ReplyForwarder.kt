/*
 * Casts the handler to CompositeHandler and its secondary to MessageChannel, encodes the value
 * with that channel's codec and sends the result to the sink.
 */
package work

import app.media.CompositeHandler
import channel.MessageChannel
import reply.ReplySink

/** Kind 25: encodes a reply with the codec of the channel of [handler] and sends it to [sink]. */
class ReplyForwarder(@JvmField val kind: Int, @JvmField val handler: Any?, @JvmField val sink: Any?) {
    fun reply(value: Any?) {
        // The cast is unchecked for the channel's type argument; a handler of another type throws
        // ClassCastException here.
        val channel = (handler as CompositeHandler).secondary as MessageChannel<Any?>
        (sink as ReplySink).send(channel.codec.encode(value))
    }
}
