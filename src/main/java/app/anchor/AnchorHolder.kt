package app.anchor

import android.graphics.PointF
import android.view.View
import app.geometry.PackedPoint
import kotlinx.coroutines.flow.StateFlow

/** A popup anchor: its packed position in [state], relative to the view in [source]. */
class AnchorHolder(@JvmField val state: StateFlow<PackedPoint>, @JvmField val source: Source) {
    class Source(private val view: View) {
        /** The packed point moved from the view's corner into window coordinates. */
        fun resolve(packed: Long): PointF {
            val at = IntArray(2)
            view.getLocationInWindow(at)
            return PointF(at[0] + Float.fromBits((packed ushr 32).toInt()), at[1] + Float.fromBits(packed.toInt()))
        }
    }
}
