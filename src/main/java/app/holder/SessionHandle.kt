/*
 * release completes the future with null and returns that same future.
 */
package app.holder

import concurrentfutures.FutureCompleter

/** An open capture session; [release] completes [released]. */
class SessionHandle {
    @JvmField
    val released = FutureCompleter()

    fun release(): FutureCompleter {
        released.set(null)
        return released
    }
}
