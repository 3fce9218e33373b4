package jobs

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object JobFactory {
    /**
     * A parent job whose children fail on their own.
     */
    @JvmStatic
    fun create(): Job = SupervisorJob()
}
