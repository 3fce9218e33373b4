// Stand-in for Compose UI's AndroidComposeView: the owner view, its drag-and-drop manager and the group holding
// interop views (made on first use), the last pointer event and the simulated events it resends.
package platform

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

class ComposeHostView(context: Context) : FrameLayout(context) {
    val dragAndDropManager = DragDropManager()
    val androidViewsHandler by lazy { FrameLayout(context).also { addView(it) } }
    @JvmField var lastMotionEvent: MotionEvent? = null
    @JvmField var lastEventTime = 0L
    @JvmField val simulated = ArrayList<Int>()

    fun dispatchSimulatedEvent(event: MotionEvent, action: Int, eventTime: Long, forceHover: Boolean) {
        // Only records the action; AndroidComposeView dispatches the event to pointer input and
        // uses forceHover.
        val copy = MotionEvent.obtain(event.downTime, eventTime, action, event.x, event.y, event.metaState)
        simulated.add(action)
        copy.recycle()
    }
}
