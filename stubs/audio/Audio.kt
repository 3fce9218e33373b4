// Stands in for CameraX's audio spec.
package audio

import android.util.Range

data class AudioConfig(
  val bitrate: Range<Int>?,
  val sourceFormat: Int?,
  val source: Int?,
  val sampleRate: Range<Int>?,
  val channelCount: Int?,
)
