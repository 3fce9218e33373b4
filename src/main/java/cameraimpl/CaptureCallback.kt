/*
 * result is typed Any?, so implementations cast it themselves.
 */
package cameraimpl

/** Hears the captures of a camera session. */
interface CaptureCallback {
    fun onCaptureCompleted(result: Any?)
}
