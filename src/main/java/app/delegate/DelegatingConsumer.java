package app.delegate;

import T6.ResultCallback;
import handling.ErrorHandler;

/**
 * The router's entry for one request class: hands each request on to its handler.
 */
public final class DelegatingConsumer {
    public final ErrorHandler handler;

    public DelegatingConsumer(ErrorHandler handler) {
        this.handler = handler;
    }

    public void accept(Object request, ResultCallback callback) {
        handler.handleResult(request, callback);
    }
}
