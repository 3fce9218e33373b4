package sentry.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public final class SentryEvent {
    @JsonProperty("event_id")
    private String eventId;
    @JsonProperty("message")
    private String message;
    @JsonProperty("timestamp")
    private String timestamp;
    @JsonProperty("level")
    private String level;
    @JsonProperty("contexts")
    private Map<String, Map<String, Object>> contexts;
    /**
     * The exception and debug meta use dotted interface names as their JSON keys.
     */
    @JsonProperty("sentry.interfaces.Exception")
    private ExceptionInfo exception;
    @JsonProperty("sentry.interfaces.DebugMeta")
    private DebugMeta debugMeta;

    /**
     * Stores every argument as given, nulls included. The contexts map is kept by reference, so
     * later changes to it show in the output.
     */
    public SentryEvent(String eventId, String message, String timestamp, String level, HashMap<String, Map<String, Object>> contexts, ExceptionInfo exception, DebugMeta debugMeta) {
        this.eventId = eventId;
        this.message = message;
        this.timestamp = timestamp;
        this.level = level;
        this.contexts = contexts;
        this.exception = exception;
        this.debugMeta = debugMeta;
    }
}
