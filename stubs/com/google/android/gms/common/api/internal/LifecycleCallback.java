// Stands in for Play services' LifecycleCallback: told of its fragment's lifecycle.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public abstract class LifecycleCallback {
    public void onCreate(Bundle savedState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
