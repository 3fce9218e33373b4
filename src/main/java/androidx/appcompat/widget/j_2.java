package androidx.appcompat.widget;

import app.sentry.http.SentryHttpTransport;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The SDK's own Runnable switch under an obfuscated name (not androidx code). Kind 20 sends an
 * error event through its transport: first is the transport, second the event.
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
    public void run() {
        SentryHttpTransport transport = (SentryHttpTransport) first;
        try {
            SentryHttpTransport.send(transport, transport.objectMapper.writeValueAsString(second));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
