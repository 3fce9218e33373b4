package common

import android.util.Log

/** Writes the log lines of the encoder. */
object Logs {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }
}
