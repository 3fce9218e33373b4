// Stands in for Play services' Continuation: work that runs on a completed Task.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
