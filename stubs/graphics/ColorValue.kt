// Stand-in for Compose UI's Color: an sRGB ARGB value in the high 32 bits, or the unspecified colour 16;
// defaultColor is opaque black.
package graphics

class ColorValue(val packed: Long) {
    companion object {
        const val UNSPECIFIED: Long = 16L
        const val defaultColor: Long = 0xFF000000L shl 32

        fun argb(packed: Long): Int = (packed ushr 32).toInt()

        fun alpha(packed: Long): Float = ((packed ushr 56) and 0xff) / 255f

        fun withAlpha(packed: Long, alpha: Float): Long =
            ((alpha.coerceIn(0f, 1f) * 255f + 0.5f).toLong() shl 56) or (packed and 0x00ffffffffffffffL)
    }
}
