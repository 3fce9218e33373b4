/*
 * An event tagged "request" that wraps one HttpRequest and the uploaded flag, both final and set
 * once in the constructor.
 */
package httpcapture;

import app.httpcache.HttpRequest;
import com.cyrarix.sdk.core.message.Event;

/**
 * A captured request; uploaded is true when its body was uploaded apart and left empty here.
 */
@Event("request")
public final class RequestEvent {
    public final HttpRequest request;
    public final boolean uploaded;

    public RequestEvent(HttpRequest request, boolean uploaded) {
        this.request = request;
        this.uploaded = uploaded;
    }
}
