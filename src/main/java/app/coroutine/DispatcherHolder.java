package app.coroutine;

import queues.TaskQueue;

/**
 * Declares nothing beyond what TaskQueue provides.
 */
public final class DispatcherHolder extends TaskQueue {
}
