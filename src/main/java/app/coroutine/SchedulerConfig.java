package app.coroutine;

import tasks.TaskContext;

public final class SchedulerConfig {
    public static final TaskContext nonBlockingContext = new TaskContext(0);

    public static final TaskContext blockingContext = new TaskContext(1);

    /**
     * Limits at or above this leave the IO dispatcher unlimited.
     */
    public static final int maxParallelism = Math.max(64, Runtime.getRuntime().availableProcessors());
}
