// Stands in for WorkManager's Scheduler: starts and cancels work by its spec id.
package common

interface WorkScheduler {
    fun schedule(workSpecIds: List<String>)

    fun cancel(workSpecId: String)
}
