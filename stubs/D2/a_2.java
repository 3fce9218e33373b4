// Stand-in for androidx.lifecycle's ReportFragment.injectIfNeededIn: an activity whose lifecycle is a
// LifecycleRegistry is moved through its events as the activity goes through its callbacks.
package D2;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.g_2;

public final class a_2 {
    public static void b0(final Activity activity) {
        if (!(activity instanceof LifecycleOwner)) return;
        Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
        if (!(lifecycle instanceof LifecycleRegistry)) return;
        final LifecycleRegistry registry = (LifecycleRegistry) lifecycle;
        // ON_CREATE goes out as soon as b0 is called here, whereas androidx's ReportFragment sends
        // it only after the activity's onCreate has run.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        activity.getApplication().registerActivityLifecycleCallbacks(new g_2() {
            private void on(Activity a, Lifecycle.Event event) {
                if (a == activity) registry.handleLifecycleEvent(event);
            }

            @Override public void onActivityStarted(Activity a) { on(a, Lifecycle.Event.ON_START); }
            @Override public void onActivityResumed(Activity a) { on(a, Lifecycle.Event.ON_RESUME); }
            @Override public void onActivityPaused(Activity a) { on(a, Lifecycle.Event.ON_PAUSE); }
            @Override public void onActivityStopped(Activity a) { on(a, Lifecycle.Event.ON_STOP); }

            @Override
            public void onActivityDestroyed(Activity a) {
                on(a, Lifecycle.Event.ON_DESTROY);
                if (a == activity) a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });
    }
}
