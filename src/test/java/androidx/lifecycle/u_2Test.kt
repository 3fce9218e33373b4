package androidx.lifecycle

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import org.junit.Assert.*
import org.junit.Test

class u_2Test {
    @Test
    fun scopeIsCancelledOnDestroyed() {
        val owner = TestOwner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val scope = u_2(owner.registry, Job())
        owner.registry.addObserver(scope)
        owner.registry.currentState = Lifecycle.State.STARTED
        assertTrue(scope.isActive)
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertFalse(scope.isActive)
        assertFalse(u_2(owner.registry, Job()).isActive)
    }
}
