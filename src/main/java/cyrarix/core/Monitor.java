package cyrarix.core;

import app.delegate.DelegatingConsumer;
import dispatch.Dispatcher;
import app.webview.compat.CompatHandler;
import handling.ErrorHandler;
import app.prefs.ClientContext;
import session.SessionConfig;
import app.webview.pigeon.HttpAuthHelper;

import android.content.Context;

import com.google.firebase.messaging.w_2;

public abstract class Monitor {
    public w_2 router;
    public CompatHandler eventSender;
    public ClientContext requestSender;
    public Context context;
    public SessionConfig settings;

    public void attach(Context context, w_2 router, CompatHandler eventSender, ClientContext requestSender, SessionConfig settings) {
        this.context = context;
        this.router = router;
        this.eventSender = eventSender;
        this.requestSender = requestSender;
        this.settings = settings;
    }

    /**
     * Called from the SDK constructor before attach, so context, router and senders are still null
     * at this point.
     */
    public void setup(Dispatcher dispatcher) {
    }

    /**
     * Runs before start, for monitors that set up their sources first.
     */
    public void prepare() {
    }

    /**
     * Requires attach to have run first, because router is only set there.
     */
    public final void registerHandler(Class cls, ErrorHandler errorHandler) {
        if (errorHandler == null) {
            throw new IllegalArgumentException("CyraRix: handler must be not null");
        }
        this.router.t(cls, new DelegatingConsumer(errorHandler));
    }

    /**
     * Also requires attach first; the event is tagged with this monitor's getName().
     */
    public final void sendEvent(Object event) {
        HttpAuthHelper.checkNotNull(event, "event must be not null");
        this.eventSender.publishEvent(getName(), event);
    }

    public void cleanup() {
    }

    public abstract String getName();

    public abstract void start();

    public abstract void stop();
}
