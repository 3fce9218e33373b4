package common

import android.util.Log

/** Writes the log lines of the camera and audio code. */
object LogHelper {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
