// Stand-in for Segment's BaseEvent under a shrunk name: p sets the message id, o the timestamp.
package com.segment.analytics.kotlin.core;

public class a_2 {
    public String messageId;
    public String timestamp;
    public kotlinx.serialization.json.c_2 context = new kotlinx.serialization.json.c_2(new java.util.LinkedHashMap<>());

    public void p(String messageId) {
        this.messageId = messageId;
    }

    public void o(String timestamp) {
        this.timestamp = timestamp;
    }

    /** The event's context. */
    public kotlinx.serialization.json.c_2 d() {
        return context;
    }

    /** Replaces the event's context. */
    public void l(kotlinx.serialization.json.c_2 context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "event " + messageId + " at " + timestamp;
    }
}
