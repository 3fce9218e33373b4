/*
 * Resumption object for PagingRefresher.load: invokeSuspend records the result, flags the state
 * and re-enters load with this object as its sole argument, leaving pageState, refresher and step
 * for load to carry across the suspension.
 */
package app.state;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;
import app.sync.Step;

public final class LoadContinuation extends StateMachineContinuation {
    public PageState pageState;
    public Object result;
    public PagingRefresher refresher;
    public int state;
    public Step step;
    public final PagingRefresher owner;
    
    public LoadContinuation(PagingRefresher owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the top bit to tag this call as a resume without touching the lower bits.
        this.state |= 0x80000000;
        return this.owner.load(this);
    }
}
