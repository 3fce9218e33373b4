package app.util

import android.util.Log

object RuntimeHelpers {
    @JvmStatic
    fun checkArgument(value: Any?) {
        requireNotNull(value)
    }

    @JvmStatic
    fun logWarning(prefix: String, message: String?, tag: String) {
        Log.w(tag, prefix + message)
    }
}
