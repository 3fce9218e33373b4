/*
 * Callers can poll isDone, or add a Runnable together with the Executor that runs it.
 */
package listenable

import java.util.concurrent.Executor

/** A result that arrives later; listeners run on their executor once it has. */
interface ListenableResult {
    fun isDone(): Boolean

    fun addListener(listener: Runnable, executor: Executor)
}
