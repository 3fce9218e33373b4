/*
 * Guard helpers that throw NullPointerException, IllegalArgumentException or IllegalStateException
 * when a check fails. The message is optional, and the one-argument overloads pass null as the
 * message.
 */
package checks

object Checks {
  @JvmStatic
  fun <T> checkNotNull(value: T?, message: String? = null): T = value ?: throw NullPointerException(message)

  @JvmStatic
  fun checkNotEmpty(value: String?): String {
    if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
    // The isNullOrEmpty contract smart-casts value to a non-null String here.
    return value
  }

  @JvmStatic
  fun checkArgument(message: String?, condition: Boolean) {
    if (!condition) throw IllegalArgumentException(message)
  }

  @JvmStatic
  fun checkArgument(condition: Boolean) = checkArgument(null, condition)

  @JvmStatic
  fun checkState(message: String?, condition: Boolean) {
    if (!condition) throw IllegalStateException(message)
  }

  @JvmStatic
  fun checkState(condition: Boolean) = checkState(null, condition)

  /**
   * Same as checkNotNull with no message, typed to return Any.
   */
  @JvmStatic
  fun requirePresent(value: Any?): Any = checkNotNull(value)

  /** Runs each task on the main thread's looper. */
  @JvmStatic
  fun mainThreadExecutor(): java.util.concurrent.Executor = java.util.concurrent.Executor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
}
