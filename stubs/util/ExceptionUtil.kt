// Stands in for FFmpegKit's exception helper.
package util

object ExceptionUtil {
  @JvmStatic
  fun stackTraceOf(e: Throwable): String = android.util.Log.getStackTraceString(e)
}
