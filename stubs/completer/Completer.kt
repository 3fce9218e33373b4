// Stands in for androidx.concurrent-futures' CallbackToFutureAdapter: a completer and what attaches it.
package completer

import async.AsyncResult

class Completer(@JvmField val future: AsyncResult = AsyncResult()) {
  fun set(value: Any?) = future.complete(value)

  fun setException(error: Throwable) = future.completeExceptionally(error)
}

interface CompleterResolver {
  fun attachCompleter(completer: Completer): Any?
}
