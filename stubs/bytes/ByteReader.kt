// Stands in for Media3's byte helpers.
package bytes

object ByteReader {
  /** The big-endian int at [position]. */
  @JvmStatic
  fun readInt(position: Int, data: ByteArray): Int =
    (0 until 4).fold(0) { value, i -> value shl 8 or (data[position + i].toInt() and 255) }
}
