package androidx.lifecycle

import D2.a_2
import android.app.Activity
import android.os.Bundle

class DispatcherActivityCallback : g_2() {
    /**
     * Runs for each created activity; c0_2 is initialized before a_2.b0 is called.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Forces class initialization of c0_2
        c0_2.b
        a_2.b0(activity)
    }
}
