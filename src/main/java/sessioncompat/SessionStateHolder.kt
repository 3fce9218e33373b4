package sessioncompat

import android.hardware.camera2.CameraCaptureSession

/** A capture session's state callback. */
class SessionStateHolder(@JvmField val stateCallback: CameraCaptureSession.StateCallback)
