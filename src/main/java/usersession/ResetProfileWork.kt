/*
 * A suspend function object whose invocation writes its id into the store's volatile savedId,
 * replacing any earlier one.
 */
package usersession

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The work after a profile reset: it saves the fresh profile id in the store. */
class ResetProfileWork(private val store: UserStore, private val id: String, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.savedId = id
    }
}
