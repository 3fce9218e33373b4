/*
 * Hands each task to the executor, which decides which thread runs it.
 */
package app.dispatch.executor

import java.util.concurrent.Executor

/** Runs request work on its executor. */
class Dispatcher(private val executor: Executor) {
    fun execute(task: Runnable) = executor.execute(task)
}
