package app.logs;

import androidx.appcompat.widget.j_2;
import app.core.ComponentHolder;
import app.sentry.http.SentryHttpTransport;
import sentry.event.DefaultEventFactory;
import sentry.event.SentryEvent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class LogWriter {
    public ComponentHolder pipeline;

    /**
     * Sends the warning through the transport only if one is installed, then always reports the
     * message to the pipeline's error sink.
     */
    public final void logWarning(String message, Exception cause) {
        SentryHttpTransport transport = SentryHttpTransport.instance;
        if (transport != null) {
            Exception warning = new Exception(message, cause);
            SentryEvent event = ((DefaultEventFactory) transport.eventStore).createEvent("warning", warning);
            j_2 task = new j_2(20, transport, event);
            Future<?> future = transport.executor.submit(task);
            try {
                // Blocks the caller until the send task ends, so the sink report follows delivery.
                future.get();
            } catch (InterruptedException interrupted) {
                // The send is given up, and the caller keeps its interrupt.
                future.cancel(true);
                Thread.currentThread().interrupt();
            } catch (ExecutionException ignored) {
                // failures while sending the warning are ignored
            }
        }
        ((ErrorSink) this.pipeline.fourth).reportError("Could not take logs data: " + message);
    }
}
