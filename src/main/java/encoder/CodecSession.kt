package encoder

import android.media.MediaCodec

/**
 * An encoder around one MediaCodec. States: 1 configured, 2 started, 3 paused, 4 stopping,
 * 5 pending start, 6 pending start paused, 7 pending release, 8 error, 9 released.
 */
class CodecSession(@JvmField val tag: String, @JvmField val mediaCodec: MediaCodec, @JvmField val input: Any?) {
    @JvmField
    var state = 1

    @JvmField
    var skipFlush = false

    @JvmField
    var flushed = false

    @JvmField
    var paused = false

    fun updateState(state: Int) {
        this.state = state
    }

    fun releaseCodec() {
        mediaCodec.release()
        updateState(9)
    }

    fun resetCodec() {
        mediaCodec.reset()
    }

    fun startCodec() {
        mediaCodec.start()
        updateState(2)
    }

    fun pauseCodec() {
        paused = true
        updateState(3)
    }
}
