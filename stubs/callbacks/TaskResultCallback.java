// Stands in for Play services' binder callback that completes a task with the service's result.
package callbacks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskResultCallback {
    public final TaskCompletionSource<Object> source;

    public TaskResultCallback(TaskCompletionSource<?> source) {
        this.source = (TaskCompletionSource<Object>) source;
    }

    public void onResult(Object result) {
        source.setResult(result);
    }
}
