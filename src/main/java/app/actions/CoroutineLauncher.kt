package app.actions

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineLauncher {
    /**
     * Launches [block] in [scope]; a null context or start takes the defaults.
     */
    fun start(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /**
     * Runs [block] with [context] and returns its result.
     */
    suspend fun <T> runWith(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
