package api;

import http.DefaultApiClient;
import okhttp3.CertificatePinner;

/** The SDK's HTTP client for its server at the host it was given. */
public final class ApiConfig extends DefaultApiClient {
    public ApiConfig(CertificatePinner pinner, String host) {
        super(pinner, host);
    }
}
