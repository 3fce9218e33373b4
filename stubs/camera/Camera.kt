// Stands in for CameraX: image readers and images, encoder profiles, quirks and session callbacks.
package camera

import android.util.Range
import android.util.Size
import android.view.Surface
import core.ImageHandle
import java.util.concurrent.Executor

interface ImageListener {
  fun onImageAvailable(reader: ImageReaderHandle)
}

interface ImageReaderHandle {
  fun imageFormat(): Int

  fun acquireLatestImage(): ImageHandle?

  fun acquireNextImage(): ImageHandle?

  fun clearListener()

  fun close()

  fun getHeight(): Int

  fun getSurface(): Surface?

  fun getWidth(): Int

  fun maxImages(): Int

  fun setListener(listener: ImageListener, executor: Executor)
}

class VideoSpec(@JvmField val width: Int, @JvmField val height: Int)

class ProfileSet(
  private val durationSeconds: Int,
  private val fileFormat: Int,
  private val audioProfiles: List<*>,
  private val videoProfiles: List<VideoSpec>,
) {
  fun durationSeconds() = durationSeconds

  fun fileFormat() = fileFormat

  fun audioProfiles() = audioProfiles

  fun videoProfiles() = videoProfiles
}

object ProfileSets {
  @JvmStatic
  fun create(durationSeconds: Int, fileFormat: Int, audioProfiles: List<*>, videoProfiles: List<VideoSpec>) =
    ProfileSet(durationSeconds, fileFormat, audioProfiles, videoProfiles)
}

interface EncoderProfilesProvider {
  fun hasProfile(quality: Int): Boolean

  fun getProfiles(quality: Int): ProfileSet?
}

/** The device quirks that apply. */
class QuirkSet(private val quirks: List<Any>) {
  fun findAll(type: Class<*>): List<Any> = quirks.filter { type.isInstance(it) }
}

interface SessionCallback {
  fun onStarted()

  fun onStopped()
}

/** Tags attached to a capture request, copied. */
class TagBundle(tags: Map<String, Any?>) {
  private val tags = HashMap(tags)

  fun getTag(key: String) = tags[key]
}

interface ExposureRangeProvider {
  fun getExposureCompensationRange(): Range<*>?
}
