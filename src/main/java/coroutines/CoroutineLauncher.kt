package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** launch with defaults: bit 2 of the mask means the start was left out. */
object CoroutineLauncher {
    fun launch(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context, if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!, block)
}
