// Stands in for Play services' WakeLock with a timeout: a reference-counted hold.
package power

class TimedWakeLock(@JvmField val tag: String) {
    @JvmField val lock = Any()
    @JvmField var heldCount = 0
    /** A force release drops holds taken without reference counting only. */
    @JvmField var countedHolds = 0

    fun isHeld() = heldCount > 0

    fun forceRelease() {
        heldCount = countedHolds
    }

    fun releaseOnce() {
        if (heldCount > 0) heldCount--
    }
}
