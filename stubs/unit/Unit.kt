// Stand-in for Compose ui-unit: Constraints packed in a Long (see sizing.LayoutUtils), Density, Dp
// and LayoutDirection.
package unit

import sizing.LayoutUtils

enum class LayoutDirection { Ltr, Rtl }

data class Dp(val value: Float)

data class Density(val density: Float) {
    fun toDp(value: Int): Float = value / density

    fun pixelsPerDp() = density
}

/** Reads constraints made by LayoutUtils.create; an unbounded max reads as Int.MAX_VALUE. */
object ConstraintUtils {
    private fun widthBits(constraints: Long) = LayoutUtils.WIDTH_BITS[(constraints and 3L).toInt()]

    private fun field(constraints: Long, shift: Int, bits: Int) = ((constraints ushr shift) and ((1L shl bits) - 1)).toInt()

    private fun max(stored: Int) = if (stored == 0) Int.MAX_VALUE else stored - 1

    fun minWidth(constraints: Long): Int = field(constraints, 2, widthBits(constraints))

    fun minHeight(constraints: Long): Int = field(constraints, 2 + widthBits(constraints), 31 - widthBits(constraints))

    fun maxWidth(constraints: Long): Int = max(field(constraints, 33, widthBits(constraints)))

    fun maxHeight(constraints: Long): Int = max(field(constraints, 33 + widthBits(constraints), 31 - widthBits(constraints)))

    fun hasBoundedWidth(constraints: Long): Boolean = maxWidth(constraints) != Int.MAX_VALUE
}
