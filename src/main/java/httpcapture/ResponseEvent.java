/*
 * An event tagged "response"; its id, HttpResponse and uploaded flag are final fields set once in
 * the constructor.
 */
package httpcapture;

import app.httpcache.HttpResponse;
import com.cyrarix.sdk.core.message.Event;

/**
 * A captured response to request id; uploaded is true when its body was uploaded apart and left
 * empty here.
 */
@Event("response")
public final class ResponseEvent {
    public final String id;
    public final HttpResponse response;
    public final boolean uploaded;

    public ResponseEvent(String id, HttpResponse response, boolean uploaded) {
        this.id = id;
        this.response = response;
        this.uploaded = uploaded;
    }
}
