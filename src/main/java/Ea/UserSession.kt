package Ea

import F9.RequestQueue
import F9.ServiceLocator
import F9.Session
import F9.SessionLogger
import W9.StoreScope
import W9.UserProfile
import W9.UserStore
import app.coroutine.IoDispatcherFacade
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Where the SDK finds its session; it starts with an anonymous profile. */
object UserSession {
    var locator = ServiceLocator {
        val scope = StoreScope(CoroutineScope(SupervisorJob()), IoDispatcherFacade.INSTANCE)
        Session(UserStore(UserProfile(UUID.randomUUID().toString(), null, null), scope), SessionLogger(), RequestQueue())
    }
}
