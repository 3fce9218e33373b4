// Stand-in for Compose UI's IntSize: width in the high 32 bits, height in the low 32.
package common

object IntSizes {
    fun pack(width: Int, height: Int): Long = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
}
