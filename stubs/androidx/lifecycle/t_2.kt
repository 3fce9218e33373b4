// Stand-in for androidx.lifecycle's LifecycleCoroutineScopeImpl.register body: the scope starts
// observing its lifecycle, or is cancelled when the lifecycle is already destroyed.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.Continuation

class t_2(@JvmField val scope: LifecycleCoroutineScopeImpl, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        if (scope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) scope.lifecycle.addObserver(scope) else scope.coroutineContext.cancel()
    }
}
