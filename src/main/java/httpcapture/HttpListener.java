/*
 * Both callbacks take the same id string, so a response can be matched to the request it answers.
 */
package httpcapture;

import app.httpcache.HttpRequest;
import app.httpcache.HttpResponse;

/**
 * Receives the requests and responses that a captured HTTP client reports, by request id.
 */
public interface HttpListener {
    void onRequest(String id, HttpRequest request);

    void onResponse(String id, HttpResponse response);
}
