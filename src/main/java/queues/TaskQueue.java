package queues;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The first-in first-out queue of tasks waiting for a scheduler's worker.
 */
public class TaskQueue extends LinkedBlockingQueue<Runnable> {
}
