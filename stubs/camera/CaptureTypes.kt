// Stands in for CameraX's images, image readers, capture requests and capture results.
package camera

import async.AsyncResult
import capture.ImageSource

/** An image; its info carries the tags of the request that took it. */
class CameraImage(private val info: ImageInfo) {
  @JvmField
  var closed = false

  fun getImageInfo() = info

  /**
   * Only marks closed; CameraX's ImageProxy also closes the underlying image.
   */
  fun close() {
    closed = true
  }
}

/** Image info; its tag bundle is the request's tags. */
class ImageInfo(@JvmField val tags: Map<String, Any?>) {
  fun getTagBundle() = this
}

typealias CapturedImage = CameraImage

class CaptureException(message: String?, cause: Throwable?) : Exception(message, cause)

typealias CaptureError = CaptureException

class DynamicRangeSpec

class ViewPortSpec

/** An image reader with the number of images acquired from it. */
class ReaderProxy(@JvmField val imageReader: ImageSource) {
  @JvmField
  val lock = Any()

  @JvmField
  var acquiredCount = 0
}

/** Counts the images announced and keeps each one it acquires. */
class ImageReaderWrapper {
  @JvmField
  val lock = Any()

  @JvmField
  var pendingCount = 0

  @JvmField
  val images = ArrayList<CameraImage>()

  fun handleImage(source: ImageSource) {
    source.acquireLatestImage()?.let { images.add(it) }
  }
}

class ConfigKey(@JvmField val name: String)

object CaptureDefaults {
  @JvmField
  val key = ConfigKey("camerax.core.captureConfig")
}

class CaptureOutput

interface CaptureCallback {
  fun onCaptureResult(output: CaptureOutput)
}

class TransformInfo

interface TransformListener {
  fun onTransformInfoChanged(transformInfo: TransformInfo)
}

class ImageCaptureRequest(@JvmField val completionFuture: AsyncResult)
