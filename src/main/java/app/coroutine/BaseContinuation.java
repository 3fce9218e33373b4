package app.coroutine;

import coroutine.Continuation2;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Kotlin's base continuation: resuming it runs invokeSuspend and hands the outcome to its completion.
 */
public abstract class BaseContinuation extends BaseContinuationImpl implements Continuation2 {
    public BaseContinuation(Continuation2 completion) {
        super(completion);
    }
}
