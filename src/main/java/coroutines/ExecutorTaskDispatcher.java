package coroutines;

import java.util.concurrent.Executor;

/**
 * A dispatcher that runs its blocks on an executor it exposes.
 */
public abstract class ExecutorTaskDispatcher extends TaskDispatcher {
    public abstract Executor getExecutor();
}
