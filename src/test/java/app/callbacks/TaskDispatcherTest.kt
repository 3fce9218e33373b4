package app.callbacks

import android.content.ClipDescription
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.Q1_2
import app.core.ComponentHolder
import app.holder.CameraControl
import app.holder.CameraController
import app.holder.CapturePipeline
import app.holder.ExposureWaitTask
import app.holder.PreCaptureTask
import app.holder.TorchTask
import app.holder.ZslControl
import app.version.ProfileOwner
import async.AsyncResult
import audio.AudioRecordHolder
import camera.CameraImage
import camera.CaptureOutput
import camera.ImageInfo
import camera.ImageReaderWrapper
import capture.ImageSource
import codec.CodecInfo
import com.google.firebase.storage.StorageRegistrar
import com.google.firebase.storage.n_2
import completer.Completer
import inputcontent.ProfileOwnerApi25Impl
import media.MediaInfo
import media.PlayerListener
import media.TrackFormat
import media.VideoDimensions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.PlayerCore
import player.PlayerState
import processing.SettableResult
import runtime.StateValue
import tasks.ResultSink
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
  @Test
  fun activityResultGoesToTheLatestFunction() {
    var current: (Any?) -> Unit = {}
    val seen = ArrayList<Any?>()
    val dispatcher = TaskDispatcher(StateValue { current }, 0)
    current = { seen.add(it) }
    dispatcher.onResult("ok")
    assertEquals(listOf<Any?>("ok"), seen)
  }

  @Test
  fun failsTheSinkWithItsException() {
    val error = IllegalStateException("closed")
    var failed: Exception? = null
    TaskDispatcher(error, 0).accept(object : ResultSink {
      override fun setException(error: Exception) { failed = error }
    })
    assertSame(error, failed)
  }

  @Test
  fun cameraWaitsFor3AResultsPreCaptureAndTorch() {
    val control = CameraControl()
    assertNull(TaskDispatcher(ExposureWaitTask(control, 500), 0).apply(false).get())
    val waiting = TaskDispatcher(ExposureWaitTask(control, 500), 0).apply(true)
    val torchWait = TaskDispatcher(TorchTask(control), 1).apply(null)
    val output = CaptureOutput()
    control.deliver(output)
    assertSame(output, waiting.get())
    assertSame(output, torchWait.get())

    val pipeline = CapturePipeline()
    val inactive = Completer()
    assertEquals("AePreCapture", TaskDispatcher(PreCaptureTask(control, pipeline), 3).attachCompleter(inactive))
    assertTrue(pipeline.triggered && inactive.future.isCompletedExceptionally && control.submitted.isEmpty())
    control.focusControl.active = true
    TaskDispatcher(PreCaptureTask(control, pipeline), 3).attachCompleter(Completer())
    assertEquals(1, control.submitted.size)

    val torch = Completer()
    assertEquals("TorchOn", TaskDispatcher(TorchTask(control), 5).attachCompleter(torch))
    assertTrue(control.torchControl.torchOn && torch.future.isDone)
  }

  @Test
  fun completerTagsNameTheOperation() {
    val controller = CameraController { it.run() }
    val update = Completer()
    assertEquals("updateSessionConfigAsync", TaskDispatcher(controller, 1).attachCompleter(update))
    assertEquals(1, controller.sessionConfigVersion)
    assertTrue(update.future.isDone)

    val source = AsyncResult()
    val forwarded = Completer()
    val tag = TaskDispatcher(source, 9).attachCompleter(forwarded)
    assertEquals("nonCancellationPropagating[$source]", tag)
    source.complete(7)
    assertEquals(7, forwarded.future.get())

    val settable = SettableResult()
    assertEquals("SettableFuture hashCode: " + settable.hashCode(), TaskDispatcher(settable, 10).attachCompleter(Completer()))

    val audio = AudioRecordHolder().apply { executor = java.util.concurrent.Executor { it.run() } }
    assertEquals("AudioSource-release", TaskDispatcher(audio, 0).attachCompleter(Completer()))
    assertEquals(AudioRecordHolder.State.RELEASED, audio.state)
  }

  @Test
  fun componentFactoryReturnsItsInstanceOrHasTheRegistrarBuildOne() {
    val storage = n_2("bucket")
    val container = Q1_2(mapOf(n_2::class.java to storage))
    assertEquals("instance", TaskDispatcher("instance", 1).create(container))
    assertSame(storage, TaskDispatcher(StorageRegistrar(), 4).create(container))
  }

  @Test
  fun codecScoresOnlyAMatchingSupportingCodec() {
    val format = TrackFormat("video/avc", 720)
    assertEquals(1, TaskDispatcher(format, 0).score(CodecInfo("video/avc", 1080)))
    assertEquals(0, TaskDispatcher(format, 0).score(CodecInfo("video/hevc", 1080)))
    assertEquals(0, TaskDispatcher(format, 0).score(CodecInfo("video/avc", 480)))
  }

  private fun source(image: CameraImage?) = object : ImageSource {
    override fun acquireLatestImage() = image ?: throw IllegalStateException("closed")

    override fun getMaxImages() = 2
  }

  @Test
  fun imagesGoToTheZslBufferTheReaderOrTheCaptureNode() {
    val image = CameraImage(ImageInfo(emptyMap()))
    val zsl = ZslControl()
    TaskDispatcher(zsl, 0).onImageAvailable(source(image))
    assertSame(image, zsl.imageBuffer.images.single())
    val reader = ImageReaderWrapper()
    TaskDispatcher(reader, 1).onImageAvailable(source(image))
    assertEquals(1, reader.pendingCount)

    val node = ComponentHolder(1)
    TaskDispatcher(node, 2).onImageAvailable(source(image))
    assertTrue(image.closed)
    TaskDispatcher(node, 2).onImageAvailable(source(null))
  }

  @Test
  fun insertsImeContentIntoTheView() {
    val view = View(RuntimeEnvironment.getApplication())
    var received: Uri? = null
    view.setOnReceiveContentListener(arrayOf("image/*")) { _, payload ->
      received = payload.clip.getItemAt(0).uri
      null
    }
    val uri = Uri.parse("content://images/1")
    val owner = ProfileOwner().apply { impl = ProfileOwnerApi25Impl(InputContentInfo(uri, ClipDescription("img", arrayOf("image/png")))) }
    assertTrue(TaskDispatcher(view, 0).insertContent(owner, 0, null))
    assertEquals(uri, received)
  }

  @Test
  fun playerEventsReachTheirListenerMethod() {
    val seen = ArrayList<Any?>()
    val listener = object : PlayerListener {
      override fun onMediaInfoChanged(info: MediaInfo?) { seen.add(info) }

      override fun onVideoDimensionsChanged(dimensions: VideoDimensions) { seen.add(dimensions) }
    }
    val info = MediaInfo("song")
    val core = PlayerCore(null)
    val byState = TaskDispatcher(PlayerState(core), 22)
    core.mediaInfo = info
    byState.invoke(listener)
    val size = VideoDimensions(640, 480)
    TaskDispatcher(size, 99).invoke(listener)
    assertEquals(listOf<Any?>(info, size), seen)
  }
}
