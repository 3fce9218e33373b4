// Stand-in for Firebase Messaging's TopicOperation: "S" (subscribe) or "U" (unsubscribe) for a topic.
package com.google.firebase.messaging;

public final class z_2 {
    public final String operation;
    public final String topic;

    public z_2(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
