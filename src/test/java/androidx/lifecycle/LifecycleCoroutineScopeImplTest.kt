/*
 * Checks that the scope stays active through lifecycle moves above DESTROYED and is cancelled on
 * DESTROYED.
 */
package androidx.lifecycle

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import org.junit.Assert.*
import org.junit.Test

class LifecycleCoroutineScopeImplTest {
    @Test
    fun scopeIsCancelledOnDestroyed() {
        val owner = TestOwner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val scope = LifecycleCoroutineScopeImpl(owner.registry, Job())
        owner.registry.addObserver(scope)
        // Dropping from RESUMED to STARTED is expected to leave the scope active.
        owner.registry.currentState = Lifecycle.State.STARTED
        assertTrue(scope.isActive)
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertFalse(scope.isActive)
        // A scope made on a registry that is already DESTROYED is expected to be inactive even
        // though it was never added as an observer.
        assertFalse(LifecycleCoroutineScopeImpl(owner.registry, Job()).isActive)
    }
}
