/*
 * Runs after a successful task. It casts the task's result, wraps the stored topic with a code
 * letter chosen by operation, passes that to d, calls e, and returns the task that d produced.
 */
package cyrarix.plugin;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.C_2;
import com.google.firebase.messaging.z_2;

public final class TopicSubscriptionContinuation implements SuccessContinuation {
    public final int operation;

    public final String topic;

    public TopicSubscriptionContinuation(String topic, int operation) {
        this.operation = operation;
        this.topic = topic;
    }

    @Override
    public final Task then(Object result) {
        Task task;
        C_2 subscriber = (C_2) result;
        // Only operation 1 selects "S"; every other value, including 0 or negatives, selects "U".
        switch (this.operation) {
            case 1:
                subscriber.getClass();
                task = subscriber.d(new z_2("S", this.topic));
                subscriber.e();
                return task;
            default:
                subscriber.getClass();
                task = subscriber.d(new z_2("U", this.topic));
                subscriber.e();
                return task;
        }
    }
}
