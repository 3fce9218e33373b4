package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Kotlin's base continuation: resuming it runs invokeSuspend and hands the outcome to its completion.
 */
public abstract class BaseContinuation extends BaseContinuationImpl {
    public BaseContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
