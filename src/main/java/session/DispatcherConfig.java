/*
 * Holds the dispatcher address, session URL, numeric id and connection token that Jackson reads
 * from JSON through the annotated constructor.
 */
package session;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class DispatcherConfig {
    public final String dispatcherAddress;
    public final String connectionToken;
    public final String sessionUrl;
    public final int id;

    /**
     * All four properties are required, so Jackson fails deserialization when any one of them is
     * absent.
     */
    @JsonCreator
    public DispatcherConfig(
            @JsonProperty(required = true, value = "dispatcherAddress") String dispatcherAddress,
            @JsonProperty(required = true, value = "sessionUrl") String sessionUrl,
            @JsonProperty(required = true, value = "id") int id,
            @JsonProperty(required = true, value = "connectionToken") String connectionToken
    ) {
        this.dispatcherAddress = dispatcherAddress;
        this.id = id;
        this.sessionUrl = sessionUrl;
        this.connectionToken = connectionToken;
    }
}
