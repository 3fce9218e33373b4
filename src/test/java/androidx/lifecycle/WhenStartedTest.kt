/*
 * Checks that whenStarted holds its block while the lifecycle is CREATED and runs it once the
 * state reaches STARTED.
 */
package androidx.lifecycle

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhenStartedTest {
    @Test
    fun blockWaitsUntilStarted() {
        val owner = TestOwner().apply { registry.currentState = Lifecycle.State.CREATED }
        // Dispatching on Main.immediate ties the coroutine to the main looper that the test idles.
        val scope = LifecycleCoroutineScopeImpl(owner.registry, SupervisorJob() + Dispatchers.Main.immediate)
        var ran = false
        scope.launch { scope.whenStarted { ran = true } }
        // Idling runs the queued work, so the false assertion comes after the block had its chance
        // to run.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ran)
        owner.registry.currentState = Lifecycle.State.STARTED
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }
}
