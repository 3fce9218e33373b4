package common

object PackedSize {
    /** Width in the high 32 bits, height in the low 32. */
    fun of(width: Int, height: Int): Long = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
}
