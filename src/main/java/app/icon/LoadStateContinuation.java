/*
 * Resumption object for IconLoader.loadState: invokeSuspend stores the incoming result, flags the
 * state and calls loadState again with this object, while the other public fields are left for
 * loadState to read and write.
 */
package app.icon;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;

public final class LoadStateContinuation extends StateMachineContinuation {
    public IconLoader iconLoader;
    public Scheduler scheduler;
    public Object result;
    public int state;
    public final IconLoader owner;
    
    public LoadStateContinuation(IconLoader owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the top bit flags re-entry and leaves the lower bits of state unchanged.
        this.state |= 0x80000000;
        return this.owner.loadState(null, this);
    }
}
