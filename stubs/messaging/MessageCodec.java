// Stand-in for the Flutter engine's MessageCodec: turns a message into bytes and back.
package messaging;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);

    default ByteBuffer encode(T value) {
        return encodeMessage(value);
    }

    default T decode(ByteBuffer message) {
        return decodeMessage(message);
    }
}
