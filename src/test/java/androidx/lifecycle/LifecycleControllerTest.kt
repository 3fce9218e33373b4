/*
 * Checks that a LifecycleController made on an already destroyed registry cancels its job at once
 * and leaves the queue's c true.
 */
package androidx.lifecycle

import C.W_2
import kotlinx.coroutines.Job
import org.junit.Assert.assertTrue
import org.junit.Test

class LifecycleControllerTest {
    @Test
    fun destroyedLifecycleCancelsTheJobAndFinishesTheQueue() {
        val owner = TestOwner().apply { registry.currentState = Lifecycle.State.DESTROYED }
        val job = Job()
        val queue = W_2()
        LifecycleController(owner.registry, Lifecycle.State.STARTED, queue, job)
        assertTrue(job.isCancelled && queue.c)
    }
}
