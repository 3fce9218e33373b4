package app.coroutine;

import kotlin.coroutines.CoroutineContext;

import coroutines.TaskDispatcher;
import validation.Parallelism;

public final class IoDispatcherFacade extends TaskDispatcher {
    public static final IoDispatcherFacade INSTANCE = new IoDispatcherFacade();

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Runs on the default dispatcher's scheduler, but tagged with the blocking context.
        Schedulers.defaultDispatcher.executor.submit(runnable, SchedulerConfig.blockingContext, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        Schedulers.defaultDispatcher.executor.submit(runnable, SchedulerConfig.blockingContext, true);
    }

    @Override
    public final TaskDispatcher limitedParallelism(int parallelism) {
        // An invalid parallelism is rejected before the comparison.
        Parallelism.check(parallelism);
        // A limit at or above the maximum returns this dispatcher unchanged. Smaller limits get a
        // restricted view.
        return parallelism >= SchedulerConfig.maxParallelism ? this : super.limitedParallelism(parallelism);
    }
}
