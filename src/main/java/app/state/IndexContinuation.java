/*
 * Resumption object for StateHolder.emitIndexed: invokeSuspend stores the result, flags the state
 * and calls emitIndexed with a null first argument, so the indexedValue, holder and step fields
 * are how emitIndexed recovers its context.
 */
package app.state;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;
import app.sync.Step;
import kotlin.collections.IndexedValue;

public final class IndexContinuation extends StateMachineContinuation {
    public IndexedValue indexedValue;
    public Object result;
    public StateHolder holder;
    public int state;
    public Step step;
    public final StateHolder owner;
    
    public IndexContinuation(StateHolder owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is added; the lower bits of state stay as emitIndexed set them.
        this.state |= 0x80000000;
        return this.owner.emitIndexed(null, this);
    }
}
