/*
 * collectAll returns a FutureCompleter that is set to null once every input has finished,
 * successfully or not, by counting completions down.
 */
package futureutil

import concurrentfutures.FutureCompleter
import java.util.concurrent.atomic.AtomicInteger
import listenable.ListenableResult
import utilities.ThreadChecks

/** Combines results that arrive later. */
object FutureOps {
    /** Done once every one of [results] is done. */
    @JvmStatic
    fun collectAll(results: List<ListenableResult>): ListenableResult {
        val all = FutureCompleter()
        val left = AtomicInteger(results.size)
        // An empty list registers no listeners, so the result is completed at once.
        if (results.isEmpty()) all.set(null)
        for (result in results) {
            // The direct executor runs each listener on whichever thread finished that result;
            // only the listener that takes the count to zero sets the result.
            result.addListener({ if (left.decrementAndGet() == 0) all.set(null) }, ThreadChecks.directExecutor())
        }
        return all
    }

    /** [result] itself when it is a ListenableResult. */
    @JvmStatic
    fun wrap(result: Any?): ListenableResult = result as ListenableResult
}
