package app.httpcache;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import helpers.HashHelper;
import app.webview.pigeon.HttpAuthHelper;
import httpcapture.SizeStats;
import httpcapture.Timings;

/**
 * Body and error are left out of the JSON when null or empty. The sizes and timings fields are
 * mutable and take no part in equals or hashCode.
 */
public final class HttpResponse {
    @JsonProperty("body")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final byte[] body;

    @JsonProperty("code")
    private final Integer code;

    @JsonProperty("error")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final String error;

    @JsonProperty("headers")
    private final Map<String, String> headers;

    @JsonProperty("requestSizes")
    private SizeStats requestSizes;

    @JsonProperty("requestUid")
    private final String requestUid;

    @JsonProperty("responseSizes")
    private SizeStats responseSizes;

    @JsonProperty("timings")
    private Timings timings;

    @JsonProperty("tookMs")
    private final Long tookMs;

    public HttpResponse(String requestUid, Integer code, String error, byte[] body, Map headers, Long tookMs) {
        this.requestUid = requestUid;
        this.code = code;
        this.error = error;
        this.body = body;
        this.headers = headers;
        this.tookMs = tookMs;
    }

    public final byte[] getBody() {
        return this.body;
    }

    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final String getRequestUid() {
        return this.requestUid;
    }

    /**
     * Copies the response with a new body. requestUid must be non-null and headers must be
     * non-null. Sizes and timings are not carried over.
     */
    public final HttpResponse withBody(byte[] body) {
        String requestUid = this.requestUid;
        Integer code = this.code;
        String error = this.error;
        Map<String, String> headers = this.headers;
        Long tookMs = this.tookMs;
        HttpAuthHelper.checkState("requestUid can't be null", requestUid != null);
        // A null code becomes 0 and a null tookMs becomes 0L. The copy's headers are an
        // unmodifiable view of the same map.
        return new HttpResponse(requestUid, code != null ? code.intValue() : 0, error, body, Collections.unmodifiableMap(headers), Long.valueOf(tookMs != null ? tookMs.longValue() : 0L));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HttpResponse httpResponse = (HttpResponse) obj;
        // tookMs, code, requestUid and headers must be non-null here, while error may be null.
        if (!this.tookMs.equals(httpResponse.tookMs) || !this.code.equals(httpResponse.code) || !this.requestUid.equals(httpResponse.requestUid)) {
            return false;
        }
        String error = this.error;
        if (error != null ? !error.equals(httpResponse.error) : httpResponse.error != null) {
            return false;
        }
        return Arrays.equals(this.body, httpResponse.body) && this.headers.equals(httpResponse.headers);
    }

    public final int hashCode() {
        int hashCode = HashHelper.mix(this.requestUid, (this.code.hashCode() + (this.tookMs.hashCode() * 31)) * 31, 31);
        String error = this.error;
        // 29791 is 31 cubed, the same as three further multiplications by 31.
        return (this.headers.hashCode() + ((Arrays.hashCode(this.body) + ((hashCode + (error != null ? error.hashCode() : 0)) * 31)) * 31)) * 29791;
    }

    public final String toString() {
        // requestSizes, responseSizes and timings are always printed as null, whatever the fields
        // hold.
        return "HttpResponse{tookMs=" + this.tookMs + ", code=" + this.code + ", requestUid='" + this.requestUid + "', error='" + this.error + "', body=" + Arrays.toString(this.body) + ", headers=" + this.headers + ", requestSizes=" + ((Object) null) + ", responseSizes=" + ((Object) null) + ", timings=" + ((Object) null) + '}';
    }
}
