/*
 * A Runnable that, when run, starts a MethodChannel call. Both the method name and the handler go
 * to the Holder superclass. The ScreenshotStreamHandler receives this runnable itself, so the
 * instance must stay usable after run returns.
 */
package channel;

import app.media.CompositeHandler;
import app.prefs.TaggedHolder;
import cyrarix.plugin.ScreenshotStreamHandler;
import gb.MethodChannel;
import holder.Holder;

/**
 * Kind 3 calls method with args on the request channel in holder.first; a ScreenshotStreamHandler
 * takes the Dart side's answer to the handler.
 */
public final class InvokeRunnable extends Holder implements Runnable {
    public final TaggedHolder holder;
    public final Object args;
    public final int kind;

    public InvokeRunnable(TaggedHolder holder, String method, Object args, CompositeHandler handler, int kind) {
        super(method, handler);
        this.holder = holder;
        this.args = args;
        this.kind = kind;
    }

    /**
     * The casts are checked only at run time. A holder.first that is not a MethodChannel, or a
     * name that is not a String, throws ClassCastException on the running thread.
     */
    @Override
    public void run() {
        ((MethodChannel) holder.first).invokeMethod((String) name, args, new ScreenshotStreamHandler(this));
    }
}
