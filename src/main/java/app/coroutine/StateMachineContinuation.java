package app.coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The continuation of a suspend function's state machine, in the context of its completion.
 */
public abstract class StateMachineContinuation extends ContinuationImpl {
    public StateMachineContinuation(Continuation<Object> completion) {
        super(completion);
    }

    /**
     * Suspends once: this continuation is resumed with Unit through its context's dispatcher, which
     * re-enters the owner's suspend function with it.
     */
    public final Object suspendOnce() {
        intercepted().resumeWith(Unit.INSTANCE);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    /**
     * What a re-entered suspend function returns: the value its continuation was resumed with, or
     * the failure it was resumed with, thrown.
     */
    public static Object resumed(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
