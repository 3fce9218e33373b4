// Stand-in for Compose UI geometry's Offset: x and y float bits packed high and low.
package shared

object Offsets {
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
