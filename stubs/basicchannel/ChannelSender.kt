// Stands in for the Flutter engine's BasicMessageChannel send side: encodes, sends, decodes the reply.
package basicchannel

import channel.MessageCodec
import messaging.BinaryMessenger
import webview.ReplyHandler

class ChannelSender(private val messenger: BinaryMessenger, private val name: String, private val codec: MessageCodec) {
    fun send(message: Any?, reply: ReplyHandler) {
        messenger.send(name, codec.encode(message)) { bytes -> reply.reply(codec.decode(bytes)) }
    }
}
