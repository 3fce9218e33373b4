// Stands in for Play services' SuccessContinuation: the next task made from a successful result.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task<R> then(T result) throws Exception;
}
