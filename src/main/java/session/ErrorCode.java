/*
 * Maps the hyphenated error strings in JSON to enum constants through Jackson, with "unknown" as a
 * catch-all value.
 */
package session;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum ErrorCode {
    @JsonProperty("invalid-params") INVALID_PARAMS,
    @JsonProperty("platform-mismatch") PLATFORM_MISMATCH,
    @JsonProperty("billing-required") BILLING_REQUIRED,
    @JsonProperty("app-locked") APP_LOCKED,
    @JsonProperty("app-not-found") APP_NOT_FOUND,
    /**
     * The wire name "dispatchers-not-available" differs from the constant name.
     */
    @JsonProperty("dispatchers-not-available") NO_DISPATCHERS,
    @JsonProperty("encryption-required") ENCRYPTION_REQUIRED,
    @JsonProperty("missing-sdk-public-key") MISSING_SDK_PUBLIC_KEY,
    @JsonProperty("unknown") UNKNOWN
}
