package cyrarix.plugin;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.C_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.z_2;

import app.webview.compat.CompatHandler;

/**
 * Takes the task result, casts it to C_2, and issues one request for the stored topic.
 */
public final class TopicSubscriptionContinuation implements SuccessContinuation {
    public final int operation;

    public final String topic;

    public TopicSubscriptionContinuation(String topic, int operation) {
        this.operation = operation;
        this.topic = topic;
    }

    @Override
    public final Task then(Object obj) {
        Task task;
        int i = this.operation;
        String str = this.topic;
        C_2 subscriber = (C_2) obj;
        // Only operation 1 sends "S"; every other value, including 0 or negatives, sends "U".
        switch (i) {
            case 1:
                CompatHandler compatHandler = FirebaseMessaging.l;
                // Throws NullPointerException on a null result before any request is built.
                subscriber.getClass();
                task = subscriber.d(new z_2("S", str));
                subscriber.e();
                return task;
            default:
                CompatHandler compatHandler2 = FirebaseMessaging.l;
                subscriber.getClass();
                task = subscriber.d(new z_2("U", str));
                subscriber.e();
                return task;
        }
    }
}
