/*
 * Lets Java call scope.launch with a nullable context; null becomes EmptyCoroutineContext, which
 * adds nothing to the scope's own, and the Job returned belongs to the launched coroutine.
 */
package launching

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launcher {
  /** Launches [block] in [scope]; a null context is the scope's own. */
  @JvmStatic
  fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext, start, block)
}
