/*
 * Holds one ActivityState that all callers share through a static field.
 */
package tracking;

import app.holder.ActivityState;

public final class ActivityTracking {
    public static final ActivityState state = new ActivityState();
}
