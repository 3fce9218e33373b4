// Stand-in for androidx.lifecycle's PausingDispatcher and whenStateAtLeast: runs a block on the main
// thread, suspended while the lifecycle is below the given state, cancelled when it is destroyed.
package androidx.lifecycle

import C.W_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class PausingDispatcher : CoroutineDispatcher() {
    val dispatchQueue = W_2()

    override fun isDispatchNeeded(context: CoroutineContext) =
        Dispatchers.Main.immediate.isDispatchNeeded(context) || !dispatchQueue.canRun()

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatchQueue.dispatchAndEnqueue(context, block)
}

suspend fun <T> Lifecycle.whenStateAtLeast(minState: Lifecycle.State, block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main.immediate) {
        val job = coroutineContext[Job] ?: error("when[State] methods should have a parent job")
        val dispatcher = PausingDispatcher()
        val controller = LifecycleController(this@whenStateAtLeast, minState, dispatcher.dispatchQueue, job)
        try {
            withContext(dispatcher, block)
        } finally {
            controller.finish()
        }
    }
