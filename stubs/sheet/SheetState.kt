// Stand-in for Compose Material3's SheetState: the sheet's offset between its expanded and hidden anchors.
package sheet

import kotlin.math.abs

class SheetState(private val expandedOffset: Float, private val hiddenOffset: Float) {
    var offset = expandedOffset
    val isVisible get() = offset != hiddenOffset

    /** A fast fling settles in its direction (down hides); a slow one at the nearer anchor. */
    fun settle(velocity: Float) {
        offset = when {
            velocity > 125f -> hiddenOffset
            velocity < -125f -> expandedOffset
            abs(offset - hiddenOffset) < abs(offset - expandedOffset) -> hiddenOffset
            else -> expandedOffset
        }
    }
}
