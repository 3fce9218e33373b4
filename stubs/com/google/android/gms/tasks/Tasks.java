// Stands in for Play services' Tasks: already completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <T> Task<T> forException(Exception exception) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(exception);
        return source.getTask();
    }

    /** Blocks until [task] completes; its result, or its exception wrapped. */
    public static <T> T await(Task<T> task) throws java.util.concurrent.ExecutionException, InterruptedException {
        // Play services refuses this call on the main thread with IllegalStateException, but this
        // stub blocks on any thread.
        task.awaitComplete();
        if (task.getException() != null) {
            throw new java.util.concurrent.ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
