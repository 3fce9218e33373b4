/*
 * Resumption object for Scheduler.resize: invokeSuspend saves the result it is handed, flags the
 * state and re-enters resize with a null Bounds argument, so the bounds field is where resize can
 * pick its value back up.
 */
package app.icon;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;

public final class ResizeContinuation extends StateMachineContinuation {
    public Scheduler scheduler;
    public Bounds bounds;
    public Object result;
    public int state;
    public final Scheduler owner;
    
    public ResizeContinuation(Scheduler owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR raises only the top bit, leaving the rest of state as resize last set it.
        this.state |= 0x80000000;
        return this.owner.resize(null, this);
    }
}
