// Stands in for CameraX's processing pieces: settable futures, surface outputs and the audio-release task.
package processing

import audio.AudioRecordHolder
import completer.Completer

/** Kind 8 releases an audio source and completes the completer. */
class ProcessingRunnable(private val kind: Int, private val target: Any?, private val completer: Completer) : Runnable {
  override fun run() {
    (target as AudioRecordHolder).state = AudioRecordHolder.State.RELEASED
    completer.set(null)
  }
}

class SettableResult {
  @JvmField
  var completer: Completer? = null
}

class SurfaceOutputHandle {
  @JvmField
  var closeCompleter: Completer? = null
}
