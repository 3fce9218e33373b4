package session;

/**
 * A failure reported by the session, such as a failed upload.
 */
public final class WrappedException extends Exception {
    public WrappedException(String message) {
        super(message);
    }
}
