/*
 * Adapter that moves capture-session state callbacks onto a caller-chosen executor. Only
 * onConfigured and onConfigureFailed are forwarded; the other StateCallback methods keep their
 * default behaviour.
 */
package cameracompat

import android.hardware.camera2.CameraCaptureSession
import java.util.concurrent.Executor

/** Delivers a capture session's state callbacks through an executor. */
class ExecutorStateCallback(
    private val executor: Executor,
    private val wrapped: CameraCaptureSession.StateCallback
) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        // Returns before the wrapped callback runs, on whichever thread the executor uses.
        executor.execute { wrapped.onConfigured(session) }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        executor.execute { wrapped.onConfigureFailed(session) }
    }
}
