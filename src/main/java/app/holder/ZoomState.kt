/*
 * A plain, unsynchronized field; reset overwrites whatever ratio was set.
 */
package app.holder

/** A camera's zoom state: its ratio, back to 1 on reset. */
class ZoomState {
    @JvmField
    var zoomRatio = 1f

    fun reset() {
        zoomRatio = 1f
    }
}
