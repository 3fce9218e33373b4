// Stands in for Play services' SuccessContinuation: work that runs on a Task's result and gives a Task.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task<R> then(T result) throws Exception;
}
