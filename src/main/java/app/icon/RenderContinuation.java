/*
 * Resumption object for the static IconLoader.render, which takes its owning loader as the first
 * argument: invokeSuspend saves the result, flags the state and calls render with nulls plus this
 * object, so the decoder, target, layer and cache fields carry what render needs when it resumes.
 */
package app.icon;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;
import app.request.MemoryCache;
import app.request.Target;
import app.decode.Decoder;
import app.render.Layer;
import app.render.Renderer;

public final class RenderContinuation extends StateMachineContinuation {
    public IconLoader iconLoader;
    public Target target;
    public Object value;
    public Renderer renderer;
    public Layer layer;
    public Object result;
    public Decoder decoder;
    public int index;
    public MemoryCache cache;
    public int state;
    public final IconLoader owner;
    
    public RenderContinuation(IconLoader owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tags a resume and does not change the lower bits of state.
        this.state |= 0x80000000;
        return IconLoader.render(this.owner, null, null, null, null, null, null, this);
    }
}
