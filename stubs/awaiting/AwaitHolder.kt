// Stand-in for kotlinx.coroutines' awaitAll node: the pending wait it cancels on completion.
package awaiting

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class AwaitHolder(@JvmField var pending: Pending?) {
    class Pending(@JvmField val job: Job) {
        fun cancelWith(cause: Throwable?) = job.cancel(cause as? CancellationException ?: CancellationException(null, cause))
    }
}
