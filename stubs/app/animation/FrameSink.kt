// Stands in for Compose Material's ripple state layer: it keeps the hover, focus and drag interactions still active.
package app.animation

import androidx.compose.animation.core.Animatable
import app.events.AppEvent
import app.events.EventItem
import app.events.EventRemoved
import kotlinx.coroutines.CoroutineScope

class FrameSink(val onFrame: () -> Any?, val enabled: Boolean) {
    val active = ArrayList<AppEvent>()
    val animatable = Animatable(0f)

    fun handle(event: AppEvent, scope: CoroutineScope) {
        when (event) {
            is EventRemoved -> active.remove(event.event)
            is EventItem -> active.remove(event.event)
            else -> active.add(event)
        }
    }
}
