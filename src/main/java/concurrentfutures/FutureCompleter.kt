package concurrentfutures

import java.util.concurrent.Executor
import listenable.ListenableResult

/** Completes a result once, with a value or an exception. */
class FutureCompleter : ListenableResult {
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    @Volatile
    var value: Any? = null
        private set

    @Volatile
    var exception: Throwable? = null
        private set

    @Volatile
    private var done = false

    override fun isDone() = done

    fun set(value: Any?): Boolean = complete(value, null)

    fun setException(exception: Throwable): Boolean = complete(null, exception)

    private fun complete(value: Any?, exception: Throwable?): Boolean {
        val pending: List<Pair<Runnable, Executor>>
        synchronized(this) {
            if (done) return false
            this.value = value
            this.exception = exception
            done = true
            pending = ArrayList(listeners)
            listeners.clear()
        }
        pending.forEach { (listener, executor) -> executor.execute(listener) }
        return true
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            if (!done) {
                listeners.add(listener to executor)
                return
            }
        }
        executor.execute(listener)
    }
}
