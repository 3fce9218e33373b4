package o;

import app.media.CompositeHandler;
import app.prefs.TaggedHolder;
import gb.MethodChannel;
import gb.q_2;

/**
 * Kind 3 calls method with args on the request channel in holder.first; the Dart side's answer
 * (null when it fails or has no such method) goes to handler.forwardString.
 */
public final class InvokeRunnable implements Runnable {
    public final TaggedHolder holder;
    public final String method;
    public final Object args;
    public final CompositeHandler handler;
    public final int kind;

    public InvokeRunnable(TaggedHolder holder, String method, Object args, CompositeHandler handler, int kind) {
        this.holder = holder;
        this.method = method;
        this.args = args;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MethodChannel) holder.first).invokeMethod(method, args, new q_2() {
            @Override
            public void a(Object result) {
                handler.forwardString((String) result);
            }

            @Override
            public void b(String errorCode, String errorMessage, Object errorDetails) {
                handler.forwardString(null);
            }

            @Override
            public void c() {
                handler.forwardString(null);
            }
        });
    }
}
