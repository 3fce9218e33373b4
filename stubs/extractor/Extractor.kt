// Stands in for Media3's extractor input and the seek results its timestamp searchers give.
package extractor

/** Input read by absolute [position]; peek copies bytes from there without consuming them. */
interface InputSource {
  fun position(): Long

  fun length(): Long

  fun peek(offset: Int, target: ByteArray, length: Int)
}

/** Input with a peek position that runs ahead of the read position. */
interface ExtractorSource {
  fun getPosition(): Long

  fun getPeekPosition(): Long

  fun getLength(): Long

  fun peekFully(offset: Int, target: ByteArray, length: Int)

  /** Peeks up to [length] bytes into [target] at [offset]; -1 at the end of input. */
  fun peek(offset: Int, target: ByteArray, length: Int): Int

  fun resetPeekPosition()

  fun advancePeekPosition(length: Int)
}

/** Type 0: the target is at [position]; -1: it is before [timestamp]; -2: after; -3: not found. */
class SearchResult(@JvmField val type: Int, @JvmField val timestamp: Long, @JvmField val position: Long) {
  companion object {
    @JvmField
    val NOT_FOUND = SearchResult(-3, -9223372036854775807L, -1)
  }
}

typealias SeekResult = SearchResult

interface TimestampSearcher {
  fun searchForTimestamp(input: InputSource, targetTimestamp: Long): SearchResult

  fun onSeekDone()
}

interface PositionSeeker {
  fun searchTimestamp(input: ExtractorSource, target: Long): SeekResult
}

/** A FLAC stream's frame sizes, block size and sample count. */
class StreamInfo(@JvmField val minFrameSize: Int, @JvmField val maxBlockSize: Int, @JvmField val totalSamples: Long)
