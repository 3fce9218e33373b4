// Stand-in for Google Play services' OnSuccessListener: what a Task calls with its result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
