/*
 * Holds one OkHttpClient and a shared JSON media type; execute runs the call on the calling thread
 * and blocks until the answer arrives.
 */
package network;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Runs one request at a time on an OkHttpClient and hands back the answer's status.
 */
public class HttpClient implements HttpExecutor {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    public final OkHttpClient client;

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }

    /** The body is closed; code and message stay readable. */
    public Response execute(Request request) throws IOException {
        // An IOException from the call reaches the caller; otherwise try-with-resources closes the
        // response just before it is returned.
        try (Response response = client.newCall(request).execute()) {
            return response;
        }
    }
}
