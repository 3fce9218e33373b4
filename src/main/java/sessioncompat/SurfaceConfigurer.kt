package sessioncompat

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface

/** Tells a session's state callback that a surface is prepared. */
object SurfaceConfigurer {
    @JvmStatic
    fun notifySurfacePrepared(callback: CameraCaptureSession.StateCallback, session: CameraCaptureSession, surface: Surface) {
        callback.onSurfacePrepared(session, surface)
    }
}
