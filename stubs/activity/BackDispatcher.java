// Stand-in for androidx.activity's OnBackPressedDispatcher: holds back callbacks, hands a back press
// to the last added enabled one, and drops a callback when it is removed or its owner is destroyed.
package activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class BackDispatcher {
    private final ArrayDeque<BackCallback> callbacks = new ArrayDeque<>();

    public void addCallback(LifecycleOwner owner, BackCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) callback.remove();
        };
        // Added at once and kept through ON_STOP here, unlike androidx, which adds it on ON_START
        // and drops it on ON_STOP.
        callbacks.add(callback);
        callback.removals.add(() -> {
            callbacks.remove(callback);
            lifecycle.removeObserver(observer);
        });
        lifecycle.addObserver(observer);
    }

    public void onBackPressed() {
        for (Iterator<BackCallback> it = callbacks.descendingIterator(); it.hasNext(); ) {
            BackCallback callback = it.next();
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
    }
}
