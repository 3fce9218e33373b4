package app.state;

import kotlin.coroutines.Continuation;
import app.coroutine.StateMachineContinuation;

/**
 * store suspends once through its continuation, like PagingRefresher's suspend functions.
 */
public final class PageSource {
    public Object store(Object page, Continuation<Object> completion) {
        return completion instanceof StoreContinuation && ((StoreContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((StoreContinuation) completion).result)
                : new StoreContinuation(this, completion).suspendOnce();
    }
}
