// Stands in for Media3's MPEG program-stream pack header reader.
package ps

import media.PacketBuffer

object PackHeaders {
  /** The 90 kHz system clock reference of the pack header at the position, which is kept; unset when malformed. */
  @JvmStatic
  fun readScr(buffer: PacketBuffer): Long {
    if (buffer.bytesLeft() < 9) return -9223372036854775807L
    val b = LongArray(6) { buffer.data[buffer.position + it].toLong() and 255 }
    if (b[0] and 0xC4 != 0x44L || b[2] and 4 == 0L || b[4] and 4 == 0L || b[5] and 1 == 0L) return -9223372036854775807L
    return (b[0] and 0x38 shr 3 shl 30) or (b[0] and 3 shl 28) or (b[1] shl 20) or (b[2] and 0xF8 shr 3 shl 15) or
      (b[2] and 3 shl 13) or (b[3] shl 5) or (b[4] shr 3)
  }
}
