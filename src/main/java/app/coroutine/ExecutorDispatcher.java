package app.coroutine;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;

import coroutines.ExecutorTaskDispatcher;

public abstract class ExecutorDispatcher extends ExecutorTaskDispatcher {
    public final TaskScheduler executor;

    /**
     * Each dispatcher owns its own scheduler with these pool sizes and keep-alive.
     */
    public ExecutorDispatcher(String name, int corePoolSize, int maxPoolSize, long keepAliveTime) {
        this.executor = new TaskScheduler(name, corePoolSize, maxPoolSize, keepAliveTime);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler.submitDefault(this.executor, runnable, false, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        // Differs from dispatch only in the true flag and the trailing argument.
        TaskScheduler.submitDefault(this.executor, runnable, true, 2);
    }

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }
}
