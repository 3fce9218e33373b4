// Stands in for media3's AsynchronousMediaCodecBufferEnqueuer: the codec, its first error, a blocking flag and the shared input pool.
package codec

import android.media.MediaCodec
import android.os.ConditionVariable
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference

class AsyncInputQueue(@JvmField val codec: MediaCodec) {
    @JvmField val pendingError = AtomicReference<RuntimeException?>()
    @JvmField val conditionVariable = ConditionVariable()

    companion object {
        @JvmField val cryptoLock = Any()
        @JvmField val pool = ArrayDeque<QueuedInput>()
    }
}
