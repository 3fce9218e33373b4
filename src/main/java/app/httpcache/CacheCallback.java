package app.httpcache;

import events.ErrorEvent;
import handling.ErrorHandler;
import session.ExceptionListener;
import session.WrappedException;
import handling.ResultCallback;
import verify.Verify;
import app.webview.pigeon.HttpAuthHelper;

/**
 * Routes session callbacks and wrapped exceptions back to the plugin that created it.
 */
public final class CacheCallback implements ErrorHandler, ExceptionListener {
    public final HttpCachePlugin cache;

    public CacheCallback(HttpCachePlugin cache) {
        this.cache = cache;
    }

    @Override // handling.ErrorHandler
    public final void handleResult(Object request, ResultCallback callback) {
        Verify.check(request);
        throw null;
    }

    @Override // handling.ErrorHandler
    public final void onSuccess(Object result) {
        // The result is discarded; the cast only accepts null or a Void.
        Void unused = (Void) result;
    }

    @Override // session.ExceptionListener
    public final void onError(WrappedException wrappedException) {
        HttpCachePlugin httpCachePlugin = this.cache;
        httpCachePlugin.getClass();
        String message = wrappedException.getMessage();
        // An exception with no message fails here, before any event is sent.
        HttpAuthHelper.checkNotNull(message, "error must be not null");
        httpCachePlugin.sendEvent(new ErrorEvent(message));
    }
}
