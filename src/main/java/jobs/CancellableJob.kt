/*
 * A fun interface, so a Kotlin lambda can stand for the cancel action.
 */
package jobs

/** A running job that can be cancelled. */
fun interface CancellableJob {
    fun cancel()
}
