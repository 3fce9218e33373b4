package activitystate

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity a state is attached to, held weakly. */
class ActivityState {
    @JvmField var activity = WeakReference<Activity>(null)

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
