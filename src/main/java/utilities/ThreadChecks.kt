/*
 * The executor calls run on the submitting thread; checkState throws IllegalStateException with
 * the message when its condition is false.
 */
package utilities

import java.util.concurrent.Executor

/** Thread checks and the direct executor. */
object ThreadChecks {
    private val DIRECT = Executor { it.run() }

    @JvmStatic
    fun directExecutor(): Executor = DIRECT

    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
