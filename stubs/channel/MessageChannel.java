// Stand-in for the Flutter engine's BasicMessageChannel: decodes the messages arriving on its
// channel with its codec for the handler, and encodes the handler's reply; sends encode and decode the answer.
package channel;

import messaging.BinaryMessenger;
import messaging.MessageCodec;

public final class MessageChannel<T> {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec<T> codec;

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Encodes [message], sends it and hands the decoded answer to [callback]. */
    public void send(T message, Reply<T> callback) {
        // A null callback throws when the answer arrives; Flutter then sends without one.
        messenger.send(name, codec.encodeMessage(message), bytes -> callback.reply(codec.decodeMessage(bytes)));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        // Handler errors propagate here; Flutter replies null.
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMessage(codec.decodeMessage(message), value -> reply.reply(codec.encodeMessage(value))));
    }
}
