/*
 * The locator can be replaced; its first call builds a store whose profile has a random UUID id
 * and a null user id and traits.
 */
package usersession

import F9.RequestQueue
import app.coroutine.IoDispatcherFacade
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Where the SDK finds its session; it starts with an anonymous profile. */
object UserSession {
    var locator = ServiceLocator {
        // SupervisorJob keeps one failed child coroutine from cancelling the scope and its other
        // children.
        val scope = StoreScope(CoroutineScope(SupervisorJob()), IoDispatcherFacade.INSTANCE)
        Session(UserStore(UserProfile(UUID.randomUUID().toString(), null, null), scope), SessionLogger(), RequestQueue())
    }
}
