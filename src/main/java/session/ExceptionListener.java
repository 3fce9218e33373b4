package session;

/**
 * Told when a session operation, such as an upload, fails.
 */
public interface ExceptionListener {
    void onError(WrappedException exception);
}
