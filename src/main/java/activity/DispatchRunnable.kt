package activity

import app.holder.CameraController
import completer.Completer

/**
 * Kind 2 has the camera take up its controls in a new session config, then completes; kind 25
 * completes with its target.
 */
class DispatchRunnable(private val kind: Int, private val target: Any?, private val completer: Completer) : Runnable {
  override fun run() {
    if (kind == 2) {
      (target as CameraController).updateSessionConfig()
      completer.set(null)
    } else {
      completer.set(target)
    }
  }
}
