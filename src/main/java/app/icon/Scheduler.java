/*
 * Uses the same one-suspension pattern: a first call wraps completion and suspends, and the
 * continuation's re-entry, with a negative state, returns its result.
 */
package app.icon;

import kotlin.coroutines.Continuation;
import app.coroutine.StateMachineContinuation;

/**
 * resize suspends once through its continuation, like IconLoader's suspend functions.
 */
public final class Scheduler {
    public Object resize(Object bounds, Continuation<Object> completion) {
        return completion instanceof ResizeContinuation && ((ResizeContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((ResizeContinuation) completion).result)
                : new ResizeContinuation(this, completion).suspendOnce();
    }
}
