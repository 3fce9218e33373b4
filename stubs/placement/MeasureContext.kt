// Stand-in for Compose UI's MeasureScope: density and layout direction (android.util.LayoutDirection).
package placement

import kotlin.math.roundToInt

class MeasureContext(val density: Float, val layoutDirection: Int) {
    fun roundToPx(dp: Float): Int = (dp * density).roundToInt()
}
