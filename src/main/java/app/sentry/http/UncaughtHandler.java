package app.sentry.http;

import androidx.appcompat.widget.j_2;
import crash.CrashHandlerChain;
import sentry.event.EventFactory;

/** Reports an uncaught exception through the transport, then hands it on down the chain. */
public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public final SentryHttpTransport transport;
    public final CrashHandlerChain chain;

    public UncaughtHandler(SentryHttpTransport transport, CrashHandlerChain chain) {
        this.transport = transport;
        this.chain = chain;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            Object event = ((EventFactory) transport.eventStore).createEvent("fatal", error);
            new j_2(20, transport, event).run();
        } catch (Throwable reportFailure) {
            com.cyrarix.sdk.response.ErrorLogger.logError(reportFailure);
        }
        chain.handOn(thread, error);
    }
}
