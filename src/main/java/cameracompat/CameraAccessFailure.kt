package cameracompat

import android.hardware.camera2.CameraAccessException

/** A camera access failure, wrapped so that callers handle one type. */
class CameraAccessFailure(cause: CameraAccessException) : Exception(cause.message, cause)
