/*
 * Wraps a coroutine job so callers can cancel it with an optional cause.
 */
package app.coroutines

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/** A running task and its [job]. */
class TaskBase(@JvmField val job: Job) {
    fun cancel(cause: CancellationException?) = job.cancel(cause)
}
