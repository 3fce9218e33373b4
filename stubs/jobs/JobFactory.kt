// Stand-in for kotlinx.coroutines' SupervisorJob() factory under the name the code gives it.
package jobs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

object JobFactory {
    @JvmStatic
    fun create(): CompletableJob = SupervisorJob()
}
