// Stands in for androidx.concurrent-futures' CallbackToFutureAdapter: a completer and what attaches it.
package completer

import async.AsyncResult
import java.util.concurrent.Executor
import listenable.ListenableResult

/** Completes [future] once, with a value or an exception; listeners run once it has. */
class Completer(@JvmField val future: AsyncResult = AsyncResult()) : ListenableResult {
  val value: Any? get() = future.handle { value, _ -> value }.getNow(null)

  val exception: Throwable? get() = future.handle { _, error -> error }.getNow(null)

  fun set(value: Any?) = future.complete(value)

  fun setException(error: Throwable) = future.completeExceptionally(error)

  override fun isDone() = future.isDone

  override fun addListener(listener: Runnable, executor: Executor) {
    future.whenComplete { _, _ -> executor.execute(listener) }
  }
}

interface CompleterResolver {
  fun attachCompleter(completer: Completer): Any?
}
