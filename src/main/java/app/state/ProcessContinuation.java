/*
 * Resumption object for StateHolder.process: invokeSuspend saves the result it receives, flags the
 * state and re-enters process with this object, whose holder and step fields stay available to
 * process between suspensions.
 */
package app.state;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;
import app.sync.Step;

public final class ProcessContinuation extends StateMachineContinuation {
    public Object result;
    public StateHolder holder;
    public int state;
    public Step step;
    public final StateHolder owner;
    
    public ProcessContinuation(StateHolder owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags re-entry and preserves the lower bits of state.
        this.state |= 0x80000000;
        return this.owner.process(this);
    }
}
