package app.logs;

/**
 * Receives error text. The implementation shown rejects a null message.
 */
public interface ErrorSink {
    void reportError(String message);
}
