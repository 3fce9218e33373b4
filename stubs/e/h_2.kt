// Stand-in for androidx.lifecycle's LifecycleController observer (kind 2, the only one built):
// on DESTROYED it cancels the parent job and finishes the controller, below the minimum state it
// pauses the controller's queue, otherwise it resumes it.
package e

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleController
import kotlinx.coroutines.Job

class h_2(@JvmField val kind: Int, @JvmField val controller: LifecycleController, @JvmField val parentJob: Job) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val state = source.lifecycle.currentState
        if (state == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            controller.finish()
        } else if (state < controller.minState) {
            controller.dispatchQueue.pause()
        } else {
            controller.dispatchQueue.resume()
        }
    }
}
