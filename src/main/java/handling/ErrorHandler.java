/*
 * Besides handleResult, onSuccess takes a successful result as an untyped Object.
 */
package handling;

/**
 * Handles one request routed to a monitor and answers through the callback.
 */
public interface ErrorHandler {
    void handleResult(Object request, ResultCallback callback);

    void onSuccess(Object result);
}
