// Stands in for Media3's codec info and codec helpers.
package codec

import media.TrackFormat
import java.util.regex.Pattern

/** A decoder of [mimeType] that handles pictures up to [maxHeight] lines. */
class CodecInfo(@JvmField val mimeType: String, @JvmField val maxHeight: Int) {
  /**
   * Checks height only; Media3's also checks codec profile, size, frame rate and audio.
   */
  fun isFormatSupported(format: TrackFormat, seamless: Boolean) = format.height <= maxHeight
}

fun interface Scorer {
  fun score(codec: Any?): Int
}

object CodecUtil {
  @JvmField
  val pattern: Pattern = Pattern.compile("^\\D?(\\d+)$")

  /** The MIME type a decoder of the base format also plays, or null. */
  @JvmStatic
  fun alternativeMimeType(format: TrackFormat): String? =
    when (format.mimeType) {
      "audio/eac3-joc" -> "audio/eac3"
      "video/dolby-vision" -> "video/hevc"
      else -> null
    }
}
