/*
 * Lifecycle bridge that turns ON_START and ON_STOP into registry activateCamera and
 * deactivateCamera calls and ignores every other event.
 */
package cameralifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.ComponentHolder

/** Activates the owner's cameras in [registry] when it starts and deactivates them when it stops. */
class OwnerObserver(@JvmField val owner: LifecycleOwner, private val registry: ComponentHolder) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      // Passes the event's source to the registry, not the owner field.
      Lifecycle.Event.ON_START -> registry.activateCamera(source)
      Lifecycle.Event.ON_STOP -> registry.deactivateCamera(source)
      else -> {}
    }
  }
}
