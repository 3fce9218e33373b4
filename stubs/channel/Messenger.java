// Stands in for the Flutter engine's BinaryMessenger as BasicMessageChannel names it: handlers set with or without a task queue.
package channel;

import messaging.BinaryMessenger;
import queue.TaskQueue;

public interface Messenger extends BinaryMessenger {
    default void setHandler(String channel, BinaryMessageHandler handler) {
        setMessageHandler(channel, handler);
    }

    /** This engine delivers every message on one thread, so the queue changes nothing. */
    default void setQueuedHandler(String channel, BinaryMessageHandler handler, TaskQueue queue) {
        setMessageHandler(channel, handler);
    }
}
