// Stands in for Compose Material's Android ripple indication: its host view side and its state layer.
package app.animation

import app.events.AppEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

interface RenderHost {
    val eventHandler: EventHandler
}

fun interface EventHandler {
    fun onEvent(event: AppEvent, scope: CoroutineScope)
}

class RenderHostImpl(val parent: Any?, val clip: Boolean, val size: Long, val radius: Float, tint: Long, alpha: Float, val onInvalidate: () -> Unit) : RenderHost {
    class Tint(val packed: Long)

    class Style(val alpha: Float)

    val color = MutableStateFlow(Tint(tint))
    val style = MutableStateFlow(Style(alpha))
    var layoutHolder: LayoutFactory.Layout? = null
    val activeSession = MutableStateFlow<LayoutFactory.Session?>(null)
    val stateLayer = FrameSink({ style.value }, clip)
    override val eventHandler = EventHandler(stateLayer::handle)
}
