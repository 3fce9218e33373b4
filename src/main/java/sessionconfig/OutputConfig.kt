package sessionconfig

import android.view.Surface

/** One output of a capture session: its surface and the physical camera it is bound to. */
class OutputConfig(@JvmField val impl: Impl) {
    class Impl(private val surface: Surface?, private val physicalCameraId: String?) {
        fun surface() = surface
        fun physicalCameraId() = physicalCameraId
    }
}
