package app.httpcache;

import httpcapture.HttpListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends HTTP events either to one plugin (mode 0) or to every dispatcher in its list, in list
 * order.
 */
public final class HttpEventDispatcher implements HttpListener {
    // Mode 0 holds the plugin, any other mode holds a list of listeners to fan out to.
    public final Object listeners;
    public int mode;

    public HttpEventDispatcher() {
        this.mode = 1;
        // Copy-on-write lets plugins add or remove themselves while another thread is iterating
        // during a dispatch.
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * The argument is ignored; this builds the same empty fan-out list as the no-argument
     * constructor.
     */
    public HttpEventDispatcher(int ignored) {
        this();
    }

    public HttpEventDispatcher(HttpCachePlugin httpCachePlugin) {
        this.mode = 0;
        this.listeners = httpCachePlugin;
    }

    public final void onRequest(String id, HttpRequest request) {
        switch (this.mode) {
            case 0:
                // A failure in the plugin is reported here and is not thrown back to the HTTP
                // client.
                try {
                    HttpCachePlugin.handleRequest((HttpCachePlugin) this.listeners, request);
                    break;
                } catch (Throwable e) {
                    com.cyrarix.sdk.f1.SdkUtils.logUnexpected(e);
                    break;
                }
            default:
                // Every element must be an HttpEventDispatcher; any other listener type fails the
                // cast below.
                for (HttpListener httpListener : (List<HttpListener>) this.listeners) {
                    ((HttpEventDispatcher) httpListener).onRequest(id, request);
                }
                break;
        }
    }

    public final void onResponse(String id, HttpResponse response) {
        switch (this.mode) {
            case 0:
                try {
                    HttpCachePlugin.handleResponse((HttpCachePlugin) this.listeners, id, response);
                    return;
                } catch (Throwable e) {
                    com.cyrarix.sdk.f1.SdkUtils.logUnexpected(e);
                    return;
                }
            default:
                for (HttpListener httpListener : (List<HttpListener>) this.listeners) {
                    ((HttpEventDispatcher) httpListener).onResponse(id, response);
                }
                return;
        }
    }
}
