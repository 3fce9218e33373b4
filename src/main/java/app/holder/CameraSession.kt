/*
 * Groups a zoom control's controller and session holder; it starts inactive, at ratio 1, with
 * nothing published.
 */
package app.holder

/** A camera's zoom control: whether the camera is active, its state and the latest state published. */
class CameraSession(
    @JvmField val controller: CameraController,
    @JvmField val sessionHolder: CaptureSessionHolder
) {
    @JvmField
    var active = false

    @JvmField
    val state = ZoomState()

    @JvmField
    var published: Any? = null

    fun updateState(value: Any?) {
        published = value
    }
}
