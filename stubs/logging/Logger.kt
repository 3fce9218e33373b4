// Stands in for Guava's logger of the sequential executor.
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun warn(tag: String, message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun warn(tag: String, message: String) = Log.w(tag, message)

    @JvmStatic
    fun log(tag: String, message: String) = Log.d(tag, message)
}
