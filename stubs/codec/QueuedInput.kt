// Stands in for media3's AsynchronousMediaCodecBufferEnqueuer.MessageParams: one input buffer to queue.
package codec

import android.media.MediaCodec

class QueuedInput {
    @JvmField var index = 0
    @JvmField var offset = 0
    @JvmField var size = 0
    @JvmField var presentationTimeUs = 0L
    @JvmField var flags = 0
    @JvmField val cryptoInfo = MediaCodec.CryptoInfo()
}
