// Stands in for Mixpanel's log (MPLog).
package tracking

import android.util.Log

object TrackingLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }
}
