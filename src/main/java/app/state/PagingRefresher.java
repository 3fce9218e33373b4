package app.state;

import kotlin.coroutines.Continuation;
import app.coroutine.StateMachineContinuation;
import app.paging.PagingTarget;

/**
 * Each suspend function suspends once through its continuation; re-entered by that continuation
 * (its state's high bit set), it returns what the continuation was resumed with.
 */
public final class PagingRefresher {
    /** Hands a load state on to its target, as the paging presenter does. */
    public void applyLoadState(PagingTarget target, PagingLoadState state) {
        target.setLoadState(state);
    }

    public Object fetch(Continuation<Object> completion) {
        return completion instanceof FetchContinuation && ((FetchContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((FetchContinuation) completion).result)
                : new FetchContinuation(this, completion).suspendOnce();
    }

    public Object load(Continuation<Object> completion) {
        return completion instanceof LoadContinuation && ((LoadContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((LoadContinuation) completion).result)
                : new LoadContinuation(this, completion).suspendOnce();
    }

    public static Object save(PagingRefresher refresher, Object key, Object value, Continuation<Object> completion) {
        return completion instanceof SaveContinuation && ((SaveContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((SaveContinuation) completion).result)
                : new SaveContinuation(refresher, completion).suspendOnce();
    }
}
