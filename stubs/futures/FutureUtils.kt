// Stands in for Guava's and CameraX's future helpers.
package futures

import async.AsyncResult
import completer.Completer
import java.util.concurrent.Executor

interface FutureCallback {
  fun onSuccess(result: Any?)

  fun onFailure(error: Throwable)
}

interface AsyncTransform {
  fun apply(input: Any?): AsyncResult
}

object FutureUtils {
  @JvmStatic
  fun immediate(value: Any?): AsyncResult = AsyncResult().apply { complete(value) }

  @JvmStatic
  fun addCallback(future: AsyncResult, callback: FutureCallback, executor: Executor) {
    future.whenCompleteAsync({ result, error ->
      if (error == null) callback.onSuccess(result) else callback.onFailure(error.cause ?: error)
    }, executor)
  }

  /** Completes the completer as the future completes. */
  @JvmStatic
  fun propagate(propagateCancel: Boolean, future: AsyncResult, completer: Completer, executor: Executor) {
    // propagateCancel is ignored, so cancelling the completer leaves the future running, where
    // CameraX cancels it.
    addCallback(future, object : FutureCallback {
      override fun onSuccess(result: Any?) {
        completer.set(result)
      }

      override fun onFailure(error: Throwable) {
        completer.setException(error)
      }
    }, executor)
  }
}
