/*
 * Resumption object for PageSource.store: invokeSuspend saves the result, flags the state and
 * calls store again with a null first argument and this object.
 */
package app.state;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;

public final class StoreContinuation extends StateMachineContinuation {
    public Object result;
    public int state;
    public final PageSource source;
    
    public StoreContinuation(PageSource source, Continuation<Object> completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes, so the lower bits of state survive the resume.
        this.state |= 0x80000000;
        return this.source.store(null, this);
    }
}
