// Stands in for Flutter's BasicMessageChannel.IncomingMessageHandler: decodes a message for the handler and encodes its answer.
package bridge

import app.worker.SharedStateHolder
import channel.MessageHandler
import messaging.BinaryMessenger
import messaging.MessageCodec
import java.nio.ByteBuffer

class IncomingMessageAdapter(@JvmField val channel: SharedStateHolder, @JvmField val handler: MessageHandler) : BinaryMessenger.BinaryMessageHandler {
    override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
        val codec = channel.tertiary as MessageCodec<Any?>
        // A handler's RuntimeException propagates here; Flutter's handler logs it and replies
        // null.
        handler.onMessage(codec.decode(message)) { reply.reply(codec.encode(it)) }
    }
}
