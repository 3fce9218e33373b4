/*
 * Holds a camera's capture callbacks, an executor for each callback, and a config version counter.
 */
package app.holder

import java.util.concurrent.Executor

/** A camera's controls: its capture callbacks with their executors, and its session config version. */
class CameraController(@JvmField val executor: Executor) {
    /**
     * The callbacks keep their insertion order, and executors maps each callback to the executor
     * it runs on.
     */
    class CallbackSet {
        @JvmField
        val callbacks = LinkedHashSet<Any?>()

        @JvmField
        val executors = HashMap<Any?, Any?>()
    }

    @JvmField
    val captureCallbacks = CallbackSet()

    /**
     * Volatile, so other threads read the latest version.
     */
    @Volatile
    @JvmField
    var sessionConfigVersion = 0

    /** Makes the camera take up the current controls in its next session config. */
    fun updateSessionConfig() {
        // Rises by one on each call, starting from 0.
        sessionConfigVersion++
    }
}
