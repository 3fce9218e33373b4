// Stand-in for Flutter's MethodChannel: decodes calls arriving on its channel for the handler and
// encodes the handler's answer, an uncaught exception answering as an "error" envelope; invokeMethod calls the Dart side.
package gb;

import java.nio.ByteOrder;

import messaging.BinaryMessenger;
import messaging.MethodCodec;
import channel.StandardCodec;
import queue.TaskQueue;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** The standard codec is the only one, and this engine delivers every message on one thread, so the queue changes nothing. */
    public MethodChannel(BinaryMessenger messenger, String name, StandardCodec codec, TaskQueue queue) {
        this(messenger, name);
    }

    /** Calls method on the Dart side; its answer goes to callback (c() when it has no such method). */
    public void invokeMethod(String method, Object arguments, q_2 callback) {
        messenger.send(name, MethodCodec.encodeMethodCall(method, arguments), reply -> {
            if (reply == null) {
                callback.c();
            } else if (reply.order(ByteOrder.LITTLE_ENDIAN).get() == 0) {
                callback.a(MethodCodec.readValue(reply));
            } else {
                callback.b((String) MethodCodec.readValue(reply), (String) MethodCodec.readValue(reply), MethodCodec.readValue(reply));
            }
        });
    }

    public void setCallHandler(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Object[] call = MethodCodec.decodeMethodCall(message);
            try {
                handler.onMethodCall(new MethodCall((String) call[0], call[1]), new q_2() {
                    @Override
                    public void a(Object result) {
                        reply.reply(MethodCodec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void b(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(MethodCodec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void c() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                // Flutter replies with the exception's message and its stack trace as details;
                // this stub puts String.valueOf(e) in the message and leaves the details null.
                reply.reply(MethodCodec.encodeErrorEnvelope("error", String.valueOf(e), null));
            }
        });
    }
}
