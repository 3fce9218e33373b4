package encoder

/** Kind 1: tells [callback] that encoding started. */
class CallbackTrigger(private val callback: EncoderCallback?, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        callback!!.onEncodeStart()
    }
}
