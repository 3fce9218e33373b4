package app.lifecycle

import android.app.Activity
import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference

/**
 * A lifecycle event of an activity, which is held weakly.
 */
class LifecycleEvent(val event: Lifecycle.Event, val activity: WeakReference<Activity>)
