/*
 * Holds three suspend entry points, each written as an explicit continuation state machine. A call
 * either starts fresh, wrapping the caller's completion in its own continuation and suspending, or
 * is that continuation re-entering, which hands back its stored result.
 */
package app.icon;

import kotlin.coroutines.Continuation;
import app.coroutine.StateMachineContinuation;

/**
 * Each suspend function suspends once through its continuation; re-entered by that continuation
 * (its state's high bit set), it returns what the continuation was resumed with.
 */
public final class IconLoader {
    public Object loadState(Object key, Continuation<Object> completion) {
        // A negative state means completion is this method's own continuation coming back, so its
        // result is returned instead of suspending a second time.
        return completion instanceof LoadStateContinuation && ((LoadStateContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((LoadStateContinuation) completion).result)
                : new LoadStateContinuation(this, completion).suspendOnce();
    }

    public Object paint(Object target, Object value, Object renderer, Object layer, Object cache, Continuation<Object> completion) {
        return completion instanceof PaintContinuation && ((PaintContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((PaintContinuation) completion).result)
                : new PaintContinuation(this, completion).suspendOnce();
    }

    /**
     * Static, so the loader is passed explicitly; it uses the same first-call or re-entry test.
     */
    public static Object render(IconLoader loader, Object target, Object value, Object renderer, Object layer, Object decoder, Object cache, Continuation<Object> completion) {
        return completion instanceof RenderContinuation && ((RenderContinuation) completion).state < 0
                ? StateMachineContinuation.resumed(((RenderContinuation) completion).result)
                : new RenderContinuation(loader, completion).suspendOnce();
    }
}
