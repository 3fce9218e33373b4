// Stand-in for Firebase Messaging's TopicsSubscriber: queues topic operations (d) and syncs the queue (e)
// into the set of subscribed topics; no messaging server is behind it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class C_2 {
    public final Set<String> topics = new LinkedHashSet<>();
    private final Map<z_2, TaskCompletionSource<Void>> queue = new LinkedHashMap<>();

    /** Queues the operation; its task completes once a sync has carried it out. */
    public synchronized Task<Void> d(z_2 operation) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        queue.put(operation, done);
        return done.getTask();
    }

    /** Syncs the queued operations in order. */
    public synchronized void e() {
        for (Map.Entry<z_2, TaskCompletionSource<Void>> entry : queue.entrySet()) {
            if ("S".equals(entry.getKey().operation)) {
                topics.add(entry.getKey().topic);
            } else {
                topics.remove(entry.getKey().topic);
            }
            entry.getValue().setResult(null);
        }
        queue.clear();
    }
}
