package app.httpcache;

import androidx.appcompat.widget.x_2;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Map;

import helpers.HashHelper;
import verify.Verify;

/**
 * JSON model of a captured request. Equality covers all five fields, and the body is compared by
 * content.
 */
public final class HttpRequest {
    @JsonProperty("body")
    private final byte[] body;

    @JsonProperty("headers")
    private final Map<String, String> headers;

    @JsonProperty("method")
    private final String method;

    @JsonProperty("uid")
    private final String uid;

    @JsonProperty("url")
    private final String url;

    /**
     * Builder slots a to e fill the fields. Slot f is only passed to Verify.check and is not
     * stored.
     */
    public HttpRequest(x_2 builder) {
        this.uid = (String) builder.a;
        this.url = (String) builder.b;
        this.method = (String) builder.c;
        this.body = (byte[]) builder.d;
        this.headers = (Map) builder.e;
        Verify.check(builder.f);
    }

    public final byte[] getBody() {
        return this.body;
    }

    public final Map getHeaders() {
        return this.headers;
    }

    public final String getMethod() {
        return this.method;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HttpRequest.class != obj.getClass()) {
            return false;
        }
        HttpRequest httpRequest = (HttpRequest) obj;
        // uid, url, method and headers must be non-null for equals and hashCode to work; otherwise
        // they throw NullPointerException.
        if (!this.uid.equals(httpRequest.uid) || !this.url.equals(httpRequest.url) || !this.method.equals(httpRequest.method)) {
            return false;
        }
        // Arrays.equals compares the bytes, and two null bodies count as equal.
        return Arrays.equals(this.body, httpRequest.body) && this.headers.equals(httpRequest.headers);
    }

    public final int hashCode() {
        return (this.headers.hashCode() + ((Arrays.hashCode(this.body) + HashHelper.mix(this.method, HashHelper.mix(this.url, this.uid.hashCode() * 31, 31), 31)) * 31)) * 31;
    }

    public final String toString() {
        // "sizes" is always printed as null.
        return "HttpRequest{uid='" + this.uid + "', url='" + this.url + "', method='" + this.method + "', body=" + Arrays.toString(this.body) + ", headers=" + this.headers + ", sizes=" + ((Object) null) + '}';
    }
}
