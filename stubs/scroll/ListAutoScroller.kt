// Stands in for androidx.core's ListViewAutoScrollHelper: scrolls a list while a drag sits near its edge, with a speed ramp.
package scroll

import android.view.View
import android.widget.ListView

open class ListAutoScroller(@JvmField val targetView: View, @JvmField val listView: ListView) {
    @JvmField var animating = false
    @JvmField var needsReset = false
    @JvmField var needsCancel = false
    @JvmField val ramp = Ramp()

    /**
     * Always true; androidx checks that the target can still scroll in the ramp's direction.
     */
    open fun shouldAnimate() = true

    /** The speed ramp: up over rampUpDuration from startTime, down over rampDownDuration from stopTime. */
    class Ramp {
        @JvmField var startTime = 0L
        @JvmField var stopTime = -1L
        @JvmField var lastDeltaTime = 0L
        @JvmField var stopValue = 0f
        @JvmField var rampUpDuration = 500
        @JvmField var rampDownDuration = 500
        @JvmField var velocityY = 0f

        fun valueAt(now: Long): Float {
            // A linear 0 to 1 ramp; androidx's ClampedScroller rises only to 0.5 and reshapes the
            // value quadratically.
            val up = ((now - startTime).toFloat() / rampUpDuration).coerceIn(0f, 1f)
            if (stopTime < 0 || now < stopTime) return up
            val down = ((now - stopTime).toFloat() / rampDownDuration).coerceIn(0f, 1f)
            return stopValue * (1 - down)
        }
    }
}
