package cameracompat

import android.os.Handler

/** The handler a camera device delivers its callbacks on. */
class CameraHandlerHolder(@JvmField val handler: Handler)
