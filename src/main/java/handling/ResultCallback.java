/*
 * Its only method carries a failure as a message string.
 */
package handling;

/**
 * The answer channel of a routed request.
 */
public interface ResultCallback {
    void onError(String message);
}
