// Stands in for Compose UI's AndroidComposeView: the last pointer event and the simulated events it resends.
package ui

import android.content.Context
import android.view.MotionEvent
import android.view.View

open class ComposeHostView(context: Context) : View(context) {
    @JvmField var lastMotionEvent: MotionEvent? = null
    @JvmField var lastEventTime = 0L
    @JvmField val simulated = ArrayList<Int>()

    fun dispatchSimulatedEvent(event: MotionEvent, action: Int, eventTime: Long, forceHover: Boolean) {
        val copy = MotionEvent.obtain(event.downTime, eventTime, action, event.x, event.y, event.metaState)
        simulated.add(action)
        copy.recycle()
    }
}
