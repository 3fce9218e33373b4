// Stand-in for Segment's BaseEvent under a shrunk name: p sets the message id, o the timestamp.
package com.segment.analytics.kotlin.core;

public class a_2 {
    public String messageId;
    public String timestamp;

    public void p(String messageId) {
        this.messageId = messageId;
    }

    public void o(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "event " + messageId + " at " + timestamp;
    }
}
