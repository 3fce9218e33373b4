// Stands in for Media3's timestamp adjuster and byte-array constants.
package media

/** Turns 90 kHz clock values into microseconds from [offsetUs]. */
class TimeAdjuster(private val offsetUs: Long) {
  fun adjust(time90kHz: Long) = time90kHz * 1_000_000 / 90_000 + offsetUs
}

object ByteArrays {
  @JvmField
  val EMPTY = ByteArray(0)
}
