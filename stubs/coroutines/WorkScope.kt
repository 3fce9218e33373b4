// Stands in for kotlinx.coroutines' CoroutineScope, Job and Job.Key under shrunk names.
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

typealias WorkScope = CoroutineScope
typealias WorkJob = Job

class JobKey {
    companion object {
        @JvmField val INSTANCE: CoroutineContext.Key<Job> = Job
    }
}
