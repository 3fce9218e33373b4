package app.coroutine;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.TaskContext;

/**
 * The worker pool behind the scheduler dispatchers: each block runs as a TaskRunnable on one of its
 * daemon threads named "name-worker-N", taken in order from its DispatcherHolder queue. Blocking
 * blocks get workers of their own beyond the core, up to maxPoolSize in all, and queue once those are
 * busy.
 */
public final class TaskScheduler implements Executor {
    private final ThreadPoolExecutor pool;
    private final ThreadPoolExecutor blockingPool;

    public TaskScheduler(String name, int corePoolSize, int maxPoolSize, long keepAliveTime) {
        AtomicInteger workers = new AtomicInteger();
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, name + "-worker-" + workers.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        this.pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new DispatcherHolder(), threadFactory);
        this.blockingPool = new ThreadPoolExecutor(0, Math.max(1, maxPoolSize - corePoolSize), keepAliveTime, TimeUnit.MILLISECONDS, new SynchronousQueue<>(), threadFactory, (task, executor) -> pool.execute(task));
    }

    /**
     * The defaults bridge: the context is always the non-blocking one, and bit 4 of the mask drops the
     * given tail-dispatch flag.
     */
    public static void submitDefault(TaskScheduler scheduler, Runnable block, boolean tailDispatch, int mask) {
        scheduler.submit(block, SchedulerConfig.nonBlockingContext, (mask & 4) == 0 && tailDispatch);
    }

    /**
     * One queue serves every non-blocking task, so a tail dispatch also waits behind the tasks queued
     * before it.
     */
    public void submit(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        (taskContext == SchedulerConfig.blockingContext ? this.blockingPool : this.pool).execute(new TaskRunnable(block, System.nanoTime(), taskContext));
    }

    @Override
    public void execute(Runnable command) {
        submitDefault(this, command, false, 6);
    }
}
