/*
 * Holds a profile and the id last saved for it, plus the scope and dispatcher its work runs on.
 */
package usersession

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

data class UserProfile(val id: String, val userId: String?, val traits: Map<String, Any?>?)

/** The current profile, the id last saved for it, and where its work runs. */
class UserStore(var user: UserProfile, val scope: StoreScope) {
    /**
     * Volatile, so a write made on the store's dispatcher is seen by readers on other threads.
     */
    @Volatile
    var savedId: String? = null
}

class StoreScope(private val scope: CoroutineScope, private val dispatcher: CoroutineDispatcher) {
    fun coroutineScope() = scope

    fun dispatcher() = dispatcher
}
