// Stands in for Flutter's BasicMessageChannel.Reply, MessageHandler and the channel's binary reply adapter.
package channel

import app.worker.SharedStateHolder
import messaging.BinaryMessenger
import messaging.MessageCodec
import java.nio.ByteBuffer

fun interface Reply {
    fun reply(reply: Any?)
}

fun interface MessageHandler {
    fun onMessage(message: Any?, reply: Reply)
}

/** Decodes the binary answer with the channel's codec for the sender's callback. */
class ReplyAdapter(@JvmField val channel: SharedStateHolder, @JvmField val callback: Reply) : BinaryMessenger.BinaryReply {
    override fun reply(reply: ByteBuffer?) {
        // Callback errors propagate here; Flutter's reply handler logs them instead.
        callback.reply((channel.tertiary as MessageCodec<Any?>).decode(reply))
    }
}
