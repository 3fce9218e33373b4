/*
 * Keeps IdleTimer.startedCount and drives the timer found in the shared ActivityState; only the
 * start and stop callbacks do any work. A start cancels a pending stop, and a stop that brings the
 * count to zero queues one.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.holder.ActivityState;
import idle.IdleTimer;

/** Counts the started activities of the process, and hands each start and stop to the session's armed idle timer. */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final ActivityState state;

    public ActivityLifecycleListener(ActivityState state) {
        this.state = state;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count rises whether or not a timer is armed, so it is still right for a timer armed
        // later.
        IdleTimer.startedCount++;
        IdleTimer timer = state.idleTimer;
        // A missing or unarmed timer ignores the start.
        if (timer != null && timer.armed) {
            timer.activityStarted();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        IdleTimer timer = state.idleTimer;
        // The decrement always runs first. Example: two activities have started; one stops, the
        // count becomes 1 and nothing is queued; the other stops, the count becomes 0 and an armed
        // timer queues the stop.
        if (--IdleTimer.startedCount == 0 && timer != null && timer.armed) {
            timer.lastActivityStopped();
        }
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
