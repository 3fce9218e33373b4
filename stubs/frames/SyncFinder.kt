// Stands in for Media3's FLAC frame-header check.
package frames

import extractor.StreamInfo
import media.PacketBuffer
import stream.SeekPosition

object SyncFinder {
  /**
   * True when the bytes from [scratch]'s position, within its limit, hold a FLAC frame header that
   * starts with [syncCode] and ends in a matching CRC-8; its first sample number goes to [out].
   */
  @JvmStatic
  fun check(scratch: PacketBuffer, info: StreamInfo, syncCode: Int, out: SeekPosition): Boolean {
    val data = scratch.data
    val start = scratch.position
    fun at(i: Int) = if (start + i < scratch.limit) data[start + i].toInt() and 255 else -1
    // Checks only the sync code, the block-size and sample-rate codes and the reserved bit, where
    // Media3 also checks channel assignment and sample size against the stream info.
    if (at(3) < 0 || (at(0) shl 8 or at(1)) != syncCode || at(2) shr 4 == 0 || at(2) and 15 == 15 || at(3) and 1 != 0) return false
    // The frame or sample number is coded like UTF-8 in 1 to 7 bytes.
    val lead = at(4)
    if (lead < 0) return false
    val extra = if (lead < 0x80) 0 else Integer.numberOfLeadingZeros((lead xor 255) shl 24) - 1
    if (lead in 0x80..0xBF || extra > 6) return false
    var number = (lead and (0xFF shr (if (extra == 0) 1 else extra + 2))).toLong()
    for (i in 5..4 + extra) {
      if (at(i) < 0 || at(i) and 0xC0 != 0x80) return false
      number = number shl 6 or (at(i) and 0x3F).toLong()
    }
    var end = 5 + extra
    end += when (at(2) shr 4) { 6 -> 1; 7 -> 2; else -> 0 }
    end += when (at(2) and 15) { 12 -> 1; 13, 14 -> 2; else -> 0 }
    if (at(end) < 0) return false
    var crc = 0
    for (i in 0 until end) {
      crc = crc xor at(i)
      repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1 xor 7) and 255 else (crc shl 1) and 255 }
    }
    if (crc != at(end)) return false
    out.position = if (syncCode and 1 == 0) number * info.maxBlockSize else number
    return true
  }
}
