/*
 * Jackson-serialized image entry holding a uuid string and a type string.
 */
package sentry.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class DebugImage {
    @JsonProperty("uuid")
    public String uuid;
    @JsonProperty("type")
    public String type;
}
