package app.state;

import kotlin.coroutines.Continuation;
import app.coroutine.StateMachineContinuation;

/**
 * Its suspend functions suspend once through their continuations, like PagingRefresher's.
 */
public final class StateHolder {
    public Object emitIndexed(Object value, Continuation<Object> completion) {
        return completion instanceof IndexContinuation && ((IndexContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((IndexContinuation) completion).result)
                : new IndexContinuation(this, completion).suspendOnce();
    }

    public Object process(Continuation<Object> completion) {
        return completion instanceof ProcessContinuation && ((ProcessContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((ProcessContinuation) completion).result)
                : new ProcessContinuation(this, completion).suspendOnce();
    }
}
