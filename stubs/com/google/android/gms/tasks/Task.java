// Stands in for Play services' Task: an outcome, a result or an exception, that is set once.
package com.google.android.gms.tasks;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    synchronized boolean finish(T result, Exception exception) {
        if (complete) {
            return false;
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        notifyAll();
        return true;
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
            throw new RuntimeException(exception);
        }
        return result;
    }
}
