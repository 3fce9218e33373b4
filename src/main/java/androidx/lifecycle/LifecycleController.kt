package androidx.lifecycle

import C.W_2
import e.h_2
import kotlinx.coroutines.Job

class LifecycleController(
    val lifecycle: Lifecycle,
    val minState: Lifecycle.State,
    val dispatchQueue: W_2,
    parentJob: Job
) {
    val observer = h_2(2, this, parentJob)

    /**
     * A destroyed lifecycle never gets an observer; the parent job is cancelled and finish() runs at
     * once.
     */
    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            finish()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    fun finish() {
        lifecycle.removeObserver(observer)
        dispatchQueue.c = true
        dispatchQueue.a()
    }
}
