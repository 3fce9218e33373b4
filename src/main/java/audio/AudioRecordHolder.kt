/*
 * Plain holder for an audio source's lifecycle state, which starts at CONFIGURED, along with its
 * executors and callback; no field is guarded by a lock.
 */
package audio

import java.util.concurrent.Executor

/** An audio source: its state and the callback it reports to. */
class AudioRecordHolder {
    enum class State { CONFIGURED, STARTED, RELEASED }

    @JvmField
    var state = State.CONFIGURED

    @JvmField
    var callbackExecutor: Executor? = null

    @JvmField
    var callback: Any? = null

    /** Where the source is released. */
    @JvmField
    var executor: Executor? = null
}
