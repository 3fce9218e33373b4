/*
 * Resumption object for the static PagingRefresher.save, which takes its refresher as the first
 * argument. invokeSuspend saves the result, flags the state and calls save with two null
 * arguments, so the ten generic slots, index, position and step are where save keeps whatever it
 * needs once it resumes.
 */
package app.state;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;
import app.sync.Step;

public final class SaveContinuation extends StateMachineContinuation {
    public int index;
    public Object result;
    public int state;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    public Object eighth;
    public Object ninth;
    public Object tenth;
    public Step step;
    public int position;
    public final PagingRefresher refresher;
    
    public SaveContinuation(PagingRefresher refresher, Continuation<Object> completion) {
        super(completion);
        this.refresher = refresher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the top bit marks a resumed call; the lower bits of state are left intact.
        this.state |= 0x80000000;
        return PagingRefresher.save(this.refresher, null, null, this);
    }
}
