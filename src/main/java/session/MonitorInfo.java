/*
 * A monitor entry sent in the session request, serialized as an id and an enable flag.
 */
package session;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class MonitorInfo {
    @JsonProperty("id")
    public final String id;

    @JsonProperty("enable")
    public final Boolean enabled;

    public MonitorInfo(String id) {
        this.id = id;
        // Always true when built by this constructor.
        this.enabled = true;
    }

    @Override
    public final String toString() {
        return "MonitorInfo{" +
                "id='" + id + '\'' +
                ", enable=" + enabled +
                '}';
    }
}
