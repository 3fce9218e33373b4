// Stands in for Play Core's logger and service connection; no Play Store service is behind it.
package playcore

import android.os.Handler
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import review.ReviewClient
import review.ReviewException

class PlayLogger(@JvmField val tag: String) {
  fun debug(format: String, vararg args: Any?) {
    if (Log.isLoggable("PlayCore", Log.DEBUG)) Log.d("PlayCore", format(tag, String.format(format, *args)))
  }

  fun warn(message: String) {
    Log.w("PlayCore", format(tag, message))
  }

  companion object {
    @JvmStatic
    fun format(tag: String, message: String) = "$tag : $message"
  }
}

class PlayConnection(private val handler: Handler) {
  fun handler() = handler
}

class QueuedTask(connection: PlayConnection, source: TaskCompletionSource<*>, tracked: TaskCompletionSource<*>, private val request: Runnable) : Runnable {
  override fun run() = request.run()
}

/** Asks the review service for a review flow; with no service bound, the request fails. */
class ReviewRequestTask(client: ReviewClient, private val source: TaskCompletionSource<Any?>, tracked: TaskCompletionSource<Any?>) : Runnable {
  override fun run() = source.setException(ReviewException(Status(-100, "Review service unavailable", null, null)))
}
