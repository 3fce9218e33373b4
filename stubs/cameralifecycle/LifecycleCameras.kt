// Stands in for CameraX's lifecycle cameras: a camera bound to a lifecycle owner and its key.
package cameralifecycle

import adapter.AdapterException
import androidx.lifecycle.LifecycleOwner
import camera.ViewPortSpec

/** The camera's use-case adapter: its id, view port and effects. */
class CameraAdapter(@JvmField val cameraId: String) {
  @JvmField
  val lock = Any()

  @JvmField
  var viewPort: ViewPortSpec? = null

  @JvmField
  var effects: List<Any?>? = null
}

/** A camera of [owner]; its use cases run only while it is resumed. */
class BoundCamera(@JvmField val owner: LifecycleOwner, @JvmField val adapter: CameraAdapter) {
  @JvmField
  val lock = Any()

  @JvmField
  var suspended = true

  private val useCases = ArrayList<Any?>()

  fun getUseCases(): List<Any?> = useCases

  fun bind(added: List<Any?>) {
    if (added.contains(null)) {
      throw AdapterException("Null use case")
    }
    useCases.addAll(added)
  }

  /**
   * Only sets the flag; CameraX's LifecycleCamera also detaches its use cases.
   */
  fun suspendCamera() {
    suspended = true
  }

  fun resumeCamera() {
    suspended = false
  }
}

data class CameraKey(val owner: LifecycleOwner, val cameraId: String)
