package dispatch

import camera.CaptureException
import capture.PictureRequest

/** Kind 19 hands a capture error to its picture request. */
class SwitchRunnable(private val kind: Int, private val request: PictureRequest, private val error: CaptureException?) : Runnable {
  override fun run() {
    request.onError.accept(error)
  }
}
