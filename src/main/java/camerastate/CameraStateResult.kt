package camerastate

import app.holder.CameraDevice2

/** A snapshot of a camera's zoom state. */
class CameraStateResult(@JvmField val zoomRatio: Float) {
    companion object {
        @JvmStatic
        fun from(state: CameraDevice2) = CameraStateResult(state.zoomRatio)
    }
}
