// Stands in for Guava's logger of the sequential executor.
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun warn(tag: String, message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }
}
