// Stands in for CameraX's Camera2 controls: 3A result waits, pre-capture, torch, focus and zero-shutter-lag buffers.
package app.holder

import android.os.Handler
import android.os.Looper
import async.AsyncResult
import camera.CameraImage
import camera.CaptureCallback
import camera.CaptureOutput
import completer.Completer

/** The camera control: result listeners, submitted requests, focus and torch. */
class CameraControl {
  @JvmField
  val resultListeners = ArrayList<ResultWaiter>()

  @JvmField
  val submitted = ArrayList<Any?>()

  @JvmField
  val focusControl = FocusControl(this)

  @JvmField
  val torchControl = TorchControl()

  fun addResultListener(waiter: ResultWaiter) {
    resultListeners.add(waiter)
  }

  fun submitRequests(requests: List<Any?>) {
    submitted.addAll(requests)
  }

  /** Hands a capture result to every waiter. */
  fun deliver(output: CaptureOutput) {
    resultListeners.forEach { it.onCaptureResult(output) }
  }
}

class FocusControl(@JvmField val control: CameraControl) {
  @JvmField
  var active = false

  @JvmField
  var template = 1
}

class TorchControl {
  @JvmField
  var torchOn = false

  fun enableTorch(completer: Completer, on: Boolean) {
    torchOn = on
    // This completes at once; CameraX's torch control waits for a capture result that shows the
    // torch state.
    completer.set(null)
  }
}

/** Which 3A states a result check accepts. */
class ResultCheck(@JvmField val kind: Int)

/** Completes its future with the first capture result, within [timeout] ms. */
class ResultWaiter(@JvmField val timeout: Long, @JvmField val check: ResultCheck) : CaptureCallback {
  @JvmField
  val future = AsyncResult()

  @JvmField
  var completer: Completer? = null

  override fun onCaptureResult(output: CaptureOutput) {
    // This ignores check and timeout; CameraX's pipeline waits for a result that passes its 3A
    // check and gives null once the timeout passes.
    future.complete(output)
  }
}

/** Completes its completer when the capture completes. */
class CompletingCallback(private val completer: Completer, private val kind: Int) : CaptureCallback {
  override fun onCaptureResult(output: CaptureOutput) {
    completer.set(null)
  }
}

class CapturePipeline {
  @JvmField
  var triggered = false

  companion object {
    @JvmField
    val convergedStates: Set<Int> = setOf(2, 3, 4)
  }
}

class ExposureWaitTask(@JvmField val control: CameraControl, @JvmField val timeout: Long)

class PreCaptureTask(@JvmField val control: CameraControl, @JvmField val pipeline: CapturePipeline)

class TorchTask(@JvmField val control: CameraControl) {
  companion object {
    @JvmField
    var mode = 0

    @JvmField
    var timeout = 1000L
  }
}

class ImageQueue {
  @JvmField
  val images = ArrayDeque<CameraImage>()

  fun enqueue(image: CameraImage) {
    images.addLast(image)
  }
}

class ZslControl {
  @JvmField
  val imageBuffer = ImageQueue()
}

/** Posts each value to the main thread, where it becomes the current value. */
class LiveValue {
  @JvmField
  var value: Any? = null

  fun post(newValue: Any?) {
    Handler(Looper.getMainLooper()).post { value = newValue }
  }
}
