package app.coroutine;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.TaskContext;

/**
 * The worker pool behind the scheduler dispatchers: each block runs as a TaskRunnable on one of its
 * daemon threads named "name-worker-N", taken in order from its DispatcherHolder queue.
 */
public final class TaskScheduler implements Executor {
    private final ThreadPoolExecutor pool;

    public TaskScheduler(String name, int corePoolSize, int maxPoolSize, long keepAliveTime) {
        AtomicInteger workers = new AtomicInteger();
        this.pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new DispatcherHolder(), runnable -> {
            Thread thread = new Thread(runnable, name + "-worker-" + workers.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * The defaults bridge: the context is always the non-blocking one, and bit 4 of the mask drops the
     * given tail-dispatch flag.
     */
    public static void submitDefault(TaskScheduler scheduler, Runnable block, boolean tailDispatch, int mask) {
        scheduler.submit(block, SchedulerConfig.nonBlockingContext, (mask & 4) == 0 && tailDispatch);
    }

    /**
     * One queue serves every task, so a tail dispatch also waits behind the tasks queued before it.
     */
    public void submit(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        this.pool.execute(new TaskRunnable(block, System.nanoTime(), taskContext));
    }

    @Override
    public void execute(Runnable command) {
        submitDefault(this, command, false, 6);
    }
}
