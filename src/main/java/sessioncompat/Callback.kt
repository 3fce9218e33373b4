package sessioncompat

import android.hardware.camera2.CameraCaptureSession

/** A capture callback run through an executor; [wrapped] gets each call. */
class Callback(@JvmField val wrapped: CameraCaptureSession.CaptureCallback)
