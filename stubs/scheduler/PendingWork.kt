// Stands in for a scheduler's pending work item.
package scheduler

fun interface PendingWork {
    fun perform()
}
