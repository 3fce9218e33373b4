package app.tasks

import app.callbacks.ResultCallback

/** Kind 16 answers a request handled on the dispatcher, with no payload. */
class CallbackRunnable(@JvmField val handler: Any?, @JvmField val callback: ResultCallback, @JvmField val kind: Int) : Runnable {
    override fun run() {
        callback.onResult(null)
    }
}
