package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LifecycleCoroutineScopeImpl(val lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) : LifecycleEventObserver, CoroutineScope {
    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only DESTROYED passes this check; the observer then unregisters itself and cancels the
        // scope, so later events never arrive.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
