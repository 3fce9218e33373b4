/*
 * Holds the transport stream extractor's per-PID readers, the count of PMTs still awaited, and the
 * mode it was built with.
 */
package ts

import android.util.SparseArray

/** The MPEG-TS extractor's table state: a reader per PID, the PMTs still awaited and its mode. */
class TransportStreamExtractor(@JvmField val mode: Int) {
    @JvmField
    val readers = SparseArray<Any?>()

    @JvmField
    var remainingPmtCount = 0
}
