/*
 * Resumption object for IconLoader.paint: each invokeSuspend records the value it receives, flags
 * the state and re-enters paint, passing null for every ordinary argument and this object as the
 * continuation, so the loader, target, renderer, layer, index and cache fields are the only place
 * paint can recover that context.
 */
package app.icon;

import app.coroutine.StateMachineContinuation;
import kotlin.coroutines.Continuation;
import app.request.MemoryCache;
import app.request.Target;
import app.render.Layer;
import app.render.Renderer;

public final class PaintContinuation extends StateMachineContinuation {
    public IconLoader iconLoader;
    public Target target;
    public Object value;
    public Renderer renderer;
    public Layer layer;
    public Object result;
    public int index;
    public MemoryCache cache;
    public int state;
    public final IconLoader owner;
    
    public PaintContinuation(IconLoader owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks this as a resumed call; the lower bits of state keep their value.
        this.state |= 0x80000000;
        return this.owner.paint(null, null, null, null, null, this);
    }
}
