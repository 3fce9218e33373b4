package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher whose limited views are dispatchers of this kind too.
 */
public abstract class TaskDispatcher extends CoroutineDispatcher {
    public TaskDispatcher limitedParallelism(int parallelism) {
        CoroutineDispatcher limited = limitedParallelism(parallelism, null);
        return new TaskDispatcher() {
            @Override
            public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
                limited.dispatch(coroutineContext, runnable);
            }
        };
    }
}
