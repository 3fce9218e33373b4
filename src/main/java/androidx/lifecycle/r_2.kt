package androidx.lifecycle

import C.W_2
import e.h_2
import kotlinx.coroutines.Job

class r_2(
    val lifecycle: Lifecycle,
    val minState: Lifecycle.State,
    val dispatchQueue: W_2,
    parentJob: Job
) {
    val d = h_2(2, this, parentJob)

    /**
     * A destroyed lifecycle never gets an observer; the parent job is cancelled and a() runs at
     * once.
     */
    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            a()
        } else {
            lifecycle.addObserver(d)
        }
    }

    fun a() {
        lifecycle.removeObserver(d)
        dispatchQueue.c = true
        dispatchQueue.a()
    }
}
