/*
 * Payload serialized by Jackson to start a session, carrying the API key, device info, monitors,
 * metadata and development stack. The constructor fixes the protocol version to 2 and leaves the
 * SDK public key null.
 */
package session;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class StartSessionRequest {
    @JsonProperty("apiKey")
    public final String apiKey;

    @JsonProperty("sdkPublicKey")
    public final byte[] sdkPublicKey;

    @JsonProperty("appInfo")
    public final DeviceInfo appInfo;

    /**
     * The only non-final field, so the token can be replaced after construction.
     */
    @JsonProperty("presentConnectionToken")
    public String presentConnectionToken;

    @JsonProperty("monitors")
    public final List<MonitorInfo> monitors;

    @JsonProperty("metadata")
    public final Map<String, String> metadata;

    @JsonProperty("protocolVersion")
    public final Integer protocolVersion;

    @JsonProperty("developmentStack")
    public final String developmentStack;

    /**
     * The monitors parameter must be a LinkedList, though it is stored as a List.
     */
    public StartSessionRequest(String apiKey, String presentConnectionToken, DeviceInfo appInfo, LinkedList<MonitorInfo> monitors, Map<String, String> metadata, String developmentStack) {
        this.apiKey = apiKey;
        this.presentConnectionToken = presentConnectionToken;
        this.sdkPublicKey = null;
        this.appInfo = appInfo;
        this.monitors = monitors;
        this.metadata = metadata;
        this.developmentStack = developmentStack;
        this.protocolVersion = 2;
    }

    /**
     * Prints the API key but leaves out sdkPublicKey.
     */
    @Override
    public final String toString() {
        return "StartSessionRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", appInfo=" + appInfo +
                ", presentConnectionToken='" + presentConnectionToken + '\'' +
                ", monitors=" + monitors +
                ", metadata=" + metadata +
                ", protocolVersion=" + protocolVersion +
                ", developmentStack='" + developmentStack + '\'' +
                '}';
    }
}
