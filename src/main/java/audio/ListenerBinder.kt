/*
 * Registry maps each listener to its executor. Re-registering a listener replaces its executor but
 * keeps its first position.
 */
package audio

import java.util.concurrent.Executor

/** Keeps listeners with the executors they are called on. */
class ListenerBinder {
    class Registry {
        @JvmField
        val entries = LinkedHashMap<Any, Executor>()

        fun register(listener: Any, executor: Executor) {
            entries[listener] = executor
        }
    }

    @JvmField
    val listeners = Registry()
}
