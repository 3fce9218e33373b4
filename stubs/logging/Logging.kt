// Stands in for CameraX's Logger and FFmpegKit's log calls.
package logging

import android.util.Log

object Logger {
  @JvmStatic
  fun log(tag: String, message: String) = Log.d(tag, message)

  @JvmStatic
  fun warn(tag: String, message: String) = Log.w(tag, message)
}

object Logger2 {
  @JvmStatic
  fun logVerbose(message: String, detail: String, tag: String) = Log.v(tag, message + detail)
}
