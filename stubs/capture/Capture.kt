// Stands in for CameraX's capture pipeline: image readers, pending captures, tracked requests and capture configs.
package capture

import async.AsyncResult
import camera.CameraImage
import camera.CaptureException
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.function.Consumer

/** An image reader: the latest image and how many it may hold at once. */
interface ImageSource {
  fun acquireLatestImage(): CameraImage?

  fun getMaxImages(): Int
}

interface ImageAvailableListener {
  fun onImageAvailable(imageSource: ImageSource)
}

/** Where requests go in and images come out of a capture node. */
class ImageEdges(@JvmField val requestSink: Consumer<PendingCapture>, @JvmField val imageSink: Consumer<CameraImage>)

/** A capture waiting for the images of its stages, each tagged under [tagKey]. */
class PendingCapture(
  @JvmField val stageIds: List<Int>,
  @JvmField val tagKey: String,
  @JvmField val future: AsyncResult,
  @JvmField val tracker: Any?,
)

/** A picture request: its retries left, its executor and where its error goes. */
class PictureRequest(@JvmField var remainingRetries: Int, @JvmField val executor: Executor, @JvmField val onError: Consumer<CaptureException?>)

/** The queue of picture requests still to be issued. */
open class RequestManager {
  @JvmField
  val pendingRequests = ArrayDeque<PictureRequest>()

  /**
   * Empty here; CameraX's TakePictureManager takes the next queued request and issues it.
   */
  open fun issueNextRequest() {}
}

interface RequestCallback {
  fun onSuccess(result: Any?)

  fun onFailure(error: CaptureException?)
}

/** A request in flight: aborted, or finished once. */
class TrackedRequest(
  @JvmField val request: PictureRequest,
  @JvmField val callback: RequestCallback,
  @JvmField val manager: RequestManager,
) {
  @JvmField
  var aborted = false

  @JvmField
  var finished = false

  fun finish() {
    finished = true
  }
}

class CaptureConfig(val template: Int, val repeatingSurface: Boolean, val options: List<Map<*, *>>, val callbacks: List<Any>)

class CaptureConfigBuilder {
  @JvmField
  var template = 0

  @JvmField
  var repeatingSurface = false

  private val options = ArrayList<Map<*, *>>()
  private val callbacks = ArrayList<Any>()

  fun addOptions(added: Map<*, *>) {
    options.add(added)
  }

  fun addCallback(callback: Any) {
    callbacks.add(callback)
  }

  fun build() = CaptureConfig(template, repeatingSurface, options, callbacks)
}
