package cyrarix.core;

import app.webview.pigeon.HttpAuthHelper;
import events.ErrorEvent;
import session.ExceptionListener;
import session.WrappedException;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Kind 0 is the session's outbox of published monitor events (a session's go to its heartbeat). Kind 4 reports a failed upload of
 * the monitor in target as an error event.
 */
public final class EventBus implements ExceptionListener {
    public final Object target;
    public final int kind;
    public final Queue<Object> outbox = new ConcurrentLinkedQueue<>();

    public EventBus(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (this.target instanceof SessionCore) {
            // A session's events wait in its heartbeat's queue, which the next tick sends as a batch.
            app.worker.SharedStateHolder heartbeat = ((SessionCore) this.target).heartbeat;
            synchronized (heartbeat) {
                ((java.util.List<Object>) heartbeat.quaternary).add(event);
            }
            return;
        }
        this.outbox.add(event);
    }

    @Override
    public void onError(WrappedException exception) {
        String message = exception.getMessage();
        HttpAuthHelper.checkNotNull(message, "error must be not null");
        ((Monitor) this.target).sendEvent(new ErrorEvent(message));
    }
}
