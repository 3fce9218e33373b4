// Stand-in for androidx.lifecycle's DispatchQueue: runs queued blocks on the main thread only while
// resumed (b, paused, is false) or once finished (c); a() drains the queue.
package C

import kotlinx.coroutines.Dispatchers
import java.util.ArrayDeque
import kotlin.coroutines.CoroutineContext

class W_2 {
    @JvmField var b = true
    @JvmField var c = false
    private var draining = false
    private val queue = ArrayDeque<Runnable>()

    fun canRun() = c || !b

    fun pause() {
        b = true
    }

    fun resume() {
        if (!b) return
        check(!c) { "Cannot resume a finished dispatcher" }
        b = false
        a()
    }

    fun a() {
        if (draining) return
        draining = true
        try {
            while (queue.isNotEmpty() && canRun()) queue.poll()!!.run()
        } finally {
            draining = false
        }
    }

    fun dispatchAndEnqueue(context: CoroutineContext, runnable: Runnable) {
        val main = Dispatchers.Main.immediate
        if (main.isDispatchNeeded(context) || canRun()) main.dispatch(context, Runnable { enqueue(runnable) }) else enqueue(runnable)
    }

    private fun enqueue(runnable: Runnable) {
        queue.add(runnable)
        a()
    }
}
