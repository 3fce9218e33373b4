// Stand-in for Compose Material3's bottom-sheet drag-stopped coroutine: settles the sheet from the fling velocity.
package sheet

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SheetAnimation(private val state: SheetState, private val velocity: Float, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.settle(velocity)
}
