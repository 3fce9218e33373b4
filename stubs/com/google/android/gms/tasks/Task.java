// Stands in for Play services' Task: an outcome, a result or an exception, that is set once.
package com.google.android.gms.tasks;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final java.util.List<Runnable> listeners = new java.util.ArrayList<>();

    synchronized boolean finish(T result, Exception exception) {
        if (complete) {
            return false;
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        notifyAll();
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
        return true;
    }

    /** Runs [listener] once this task completes, at once when it already has. */
    synchronized void whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            listeners.add(listener);
        }
    }

    synchronized void awaitComplete() throws InterruptedException {
        while (!complete) {
            wait();
        }
    }

    /** The task of [continuation]'s task, started on [executor] with this task's result once it succeeds. */
    public <R> Task<R> onSuccessTask(java.util.concurrent.Executor executor, SuccessContinuation<T, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> executor.execute(() -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                Task<R> task = continuation.then(result);
                task.whenComplete(() -> {
                    if (task.getException() != null) {
                        next.setException(task.getException());
                    } else {
                        next.setResult(task.getResult());
                    }
                });
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next.getTask();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failure is thrown as a plain RuntimeException here, while Play services throws its
            // subclass RuntimeExecutionException, so code that catches that subclass only matches
            // the real one.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task<T> addOnCompleteListener(java.util.concurrent.Executor executor, OnCompleteListener<? super T> listener) {
        whenComplete(() -> executor.execute(() -> ((OnCompleteListener) listener).onComplete(this)));
        return this;
    }

    /** The task [continuation] returns, run on the thread that completes this task. */
    public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
        // If this task is already complete, the continuation runs at once on the caller's thread.
        // Play services runs this overload's continuation on the main thread instead.
        return continueWithTask(Runnable::run, continuation);
    }

    /** The task [continuation] returns, run on [executor] once this task completes. */
    public <R> Task<R> continueWithTask(java.util.concurrent.Executor executor, Continuation<T, Task<R>> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                Task<R> task = continuation.then(this);
                task.whenComplete(() -> task.copyTo(next));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next.getTask();
    }

    private void copyTo(TaskCompletionSource<T> next) {
        if (exception != null) {
            next.setException(exception);
        } else {
            next.setResult(result);
        }
    }
}
