package activitystate

import android.app.Activity
import androidx.lifecycle.g_2

/** Registered on the Application, it keeps the activity last resumed until that activity is destroyed. */
class ActivityTracker : g_2() {
    @JvmField var currentActivity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }
}
