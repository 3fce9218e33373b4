// Stands in for Compose Material's ripple node: press ripples once attached, a state layer for the rest.
package app.animation

import app.events.AppEvent

class ViewModelState(val onFrame: () -> Any?, val enabled: Boolean) {
    var attached = false
    val pending = ArrayList<AppEvent>()
    val pressed = ArrayList<AppEvent>()
    var frameSink: FrameSink? = null
    var invalidated = false

    fun handleLifecycle(event: AppEvent) {
        pressed.add(event)
    }
}
