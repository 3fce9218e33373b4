// Stand-in for Compose ui-unit's Constraints factory: min and max width and height in one Long.
// Bits: 2 say how many the widths take (13, 15, 16 or 18), the heights take the rest of 31 each;
// then min width, min height, max width + 1, max height + 1 (0 = unbounded).
package sizing

import unit.ConstraintUtils

object LayoutUtils {
    @JvmField
    val WIDTH_BITS = intArrayOf(13, 15, 16, 18)

    private fun bitsFor(size: Int): Int = WIDTH_BITS.firstOrNull { size < (1 shl it) - 1 }
        ?: throw IllegalArgumentException("Size $size is too large for constraints")

    /** The largest height that constraints can hold beside [width]. */
    fun heightLimitFor(width: Int): Int = (1 shl (31 - bitsFor(width))) - 2

    fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
        // Unlike Compose's Constraints factory, nothing here rejects negative minimums or a
        // maximum below its minimum.
        val widthBits = bitsFor(if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth)
        val height = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
        require(height <= heightLimitFor(if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth)) { "Height $height is too large for constraints" }
        fun stored(max: Int) = if (max == Int.MAX_VALUE) 0L else max + 1L
        return WIDTH_BITS.indexOf(widthBits).toLong() or (minWidth.toLong() shl 2) or
            (minHeight.toLong() shl (2 + widthBits)) or (stored(maxWidth) shl 33) or
            (stored(maxHeight) shl (33 + widthBits))
    }

    /** [size] (width in the high 32 bits, height in the low) brought within [constraints]. */
    fun constrainSize(constraints: Long, size: Long): Long {
        val width = (size shr 32).toInt().coerceIn(ConstraintUtils.minWidth(constraints), ConstraintUtils.maxWidth(constraints))
        val height = size.toInt().coerceIn(ConstraintUtils.minHeight(constraints), ConstraintUtils.maxHeight(constraints))
        return (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
    }
}
