// Stands in for FFmpegKit's log calls.
package logging

import android.util.Log

object FFmpegKitLog {
  @JvmStatic
  fun logVerbose(message: String, detail: String, tag: String) = Log.v(tag, message + detail)
}
