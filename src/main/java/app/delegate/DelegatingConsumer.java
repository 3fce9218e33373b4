/*
 * Forwards each request and its result callback straight to the error handler given at
 * construction.
 */
package app.delegate;

import handling.ResultCallback;
import handling.ErrorHandler;

/**
 * The router's entry for one request class: hands each request on to its handler.
 */
public final class DelegatingConsumer {
    public final ErrorHandler handler;

    public DelegatingConsumer(ErrorHandler handler) {
        this.handler = handler;
    }

    /** The session's own handlers (memory 0, command 1) are its component factory. */
    public DelegatingConsumer(ErrorHandler handler, int kind) {
        this(handler);
    }

    public void accept(Object request, ResultCallback callback) {
        // Adds nothing of its own: the request goes on unchanged, and the handler alone answers
        // through the callback.
        handler.handleResult(request, callback);
    }
}
