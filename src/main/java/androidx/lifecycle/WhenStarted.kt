package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LifecycleCoroutineScopeImpl.whenStarted(block: suspend CoroutineScope.() -> Unit) {
    // Runs on the main dispatcher, without a redispatch when already on the main thread.
    withContext(Dispatchers.Main.immediate) {
        lifecycle.whenStateAtLeast(Lifecycle.State.STARTED, block)
    }
}
