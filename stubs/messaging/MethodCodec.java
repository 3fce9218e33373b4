// Stand-in for the Flutter engine's StandardMethodCodec: method calls and reply envelopes
// in the standard message format.
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MethodCodec {
    /** What a Dart caller gets when the platform answers not-implemented (an empty reply). */
    public static final Object NOT_IMPLEMENTED = new Object();

    private MethodCodec() {}

    private static ByteBuffer wrap(ByteArrayOutputStream stream) {
        return ByteBuffer.wrap(stream.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static ByteBuffer encodeMethodCall(String method, Object arguments) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        BaseCodec.INSTANCE.writeValue(stream, method);
        BaseCodec.INSTANCE.writeValue(stream, arguments);
        return wrap(stream);
    }

    /** Answers {method, arguments}. */
    public static Object[] decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = BaseCodec.INSTANCE.readValue(message);
        Object arguments = BaseCodec.INSTANCE.readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new Object[] {method, arguments};
    }

    public static ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0);
        BaseCodec.INSTANCE.writeValue(stream, result);
        return wrap(stream);
    }

    public static ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        BaseCodec.INSTANCE.writeValue(stream, code);
        BaseCodec.INSTANCE.writeValue(stream, message);
        BaseCodec.INSTANCE.writeValue(stream, details);
        return wrap(stream);
    }

    /** The next value of a message, such as an envelope's fields after its first byte. */
    public static Object readValue(ByteBuffer message) {
        return BaseCodec.INSTANCE.readValue(message);
    }

    /** The success value; an error envelope throws with its code and message. */
    public static Object decodeEnvelope(ByteBuffer envelope) {
        if (envelope == null) return NOT_IMPLEMENTED;
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        // Any flag other than 0 is treated as an error here, and the error keeps only the code and
        // message in an IllegalStateException; StandardMethodCodec rejects other flags and
        // trailing bytes as a corrupted envelope and throws FlutterException, which carries the
        // details too.
        if (envelope.get() == 0) return BaseCodec.INSTANCE.readValue(envelope);
        Object code = BaseCodec.INSTANCE.readValue(envelope);
        Object message = BaseCodec.INSTANCE.readValue(envelope);
        throw new IllegalStateException(code + ": " + message);
    }
}
