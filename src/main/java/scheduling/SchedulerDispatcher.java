package scheduling;

import app.coroutine.ExecutorDispatcher;
import app.coroutine.SchedulerConfig;

/**
 * The scheduler dispatcher with the default scheduler's name, pool sizes and keep-alive.
 */
public class SchedulerDispatcher extends ExecutorDispatcher {
    public SchedulerDispatcher() {
        super("DefaultDispatcher", Math.max(2, Runtime.getRuntime().availableProcessors()), SchedulerConfig.maxParallelism, 60_000L);
    }
}
