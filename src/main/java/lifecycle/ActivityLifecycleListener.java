package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.holder.ActivityState;

/** Counts the started activities of the process. */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final ActivityState state;

    public ActivityLifecycleListener(ActivityState state) {
        this.state = state;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        state.startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        state.startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
