/*
 * Resumption object for PagingRefresher.fetch: invokeSuspend saves the incoming result, flags the
 * state and re-enters fetch with this object as its only argument, leaving the three generic slots
 * and step for fetch to restore.
 */
package app.state;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;
import app.sync.Step;

public final class FetchContinuation extends StateMachineContinuation {
    public Object first;
    public Object second;
    public Object third;
    public Object result;
    public int state;
    public Step step;
    public final PagingRefresher owner;
    
    public FetchContinuation(PagingRefresher owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the top bit marks a resume and keeps the lower bits of state as they were.
        this.state |= 0x80000000;
        return this.owner.fetch(this);
    }
}
