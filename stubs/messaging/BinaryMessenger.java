// Stand-in for the Flutter engine's BinaryMessenger: byte messages between Dart and the platform.
package messaging;

import java.nio.ByteBuffer;

import queue.TaskQueue;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    default void setHandler(String channel, BinaryMessageHandler handler) {
        setMessageHandler(channel, handler);
    }

    /** This engine delivers every message on one thread, so the queue changes nothing. */
    default void setQueuedHandler(String channel, BinaryMessageHandler handler, TaskQueue queue) {
        setMessageHandler(channel, handler);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
