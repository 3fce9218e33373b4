/*
 * from copies the float zoomRatio out of a ZoomState, so later changes to that state leave the
 * snapshot as it was.
 */
package camerastate

import app.holder.ZoomState

/** A snapshot of a camera's zoom state. */
class CameraStateResult(@JvmField val zoomRatio: Float) {
    companion object {
        @JvmStatic
        fun from(state: ZoomState) = CameraStateResult(state.zoomRatio)
    }
}
