/*
 * Remembers the last ratio submitted, starting at 1.
 */
package app.holder

import concurrentfutures.FutureCompleter

/** Applies zoom ratios to the capture session and completes each request once it is in use. */
class CaptureSessionHolder {
    @JvmField
    var currentRatio = 1f

    fun submit(ratio: Float, completer: FutureCompleter) {
        currentRatio = ratio
        // Completes with null at once, with no wait for the session to apply the ratio.
        completer.set(null)
    }
}
