/*
 * close sets closed and completes terminationFuture with null only if useCount is already zero at
 * that moment.
 */
package cameraimpl

import concurrentfutures.FutureCompleter

/** A surface that closes once its users are done with it; [terminationFuture] then completes. */
class DeferredSurface {
    @JvmField
    val terminationFuture = FutureCompleter()

    @JvmField
    var closed = false

    @JvmField
    var useCount = 0

    fun close() {
        closed = true
        if (useCount == 0) terminationFuture.set(null)
    }
}
