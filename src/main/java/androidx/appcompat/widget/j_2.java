package androidx.appcompat.widget;

import app.sentry.http.SentryHttpTransport;
import com.cyrarix.sdk.response.ErrorLogger;
import cyrarix.core.Monitor;
import cyrarix.core.SessionCore;

import java.util.List;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The SDK's own Runnable switch under an obfuscated name (not androidx code). Kind 20 sends an
 * error event through its transport: first is the transport, second the event. Kind 17 starts the
 * monitors in second for the session in first, then connects it; kind 18 runs second for the coordinator in first.
 */
public final class j_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public j_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 17) {
            SessionCore session = (SessionCore) first;
            for (Monitor monitor : (List<Monitor>) second) {
                // One failing monitor does not keep the others from starting.
                try {
                    session.listeners.add(monitor);
                    monitor.prepare();
                    monitor.start();
                } catch (Throwable error) {
                    ErrorLogger.logError(error);
                }
            }
            session.startHeartbeat();
            session.connect();
            return;
        }
        if (kind == 18) {
            ((Runnable) second).run();
            return;
        }
        SentryHttpTransport transport = (SentryHttpTransport) first;
        try {
            SentryHttpTransport.send(transport, transport.objectMapper.writeValueAsString(second));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
