/*
 * Gives out one lazily built Session; the session's logger writes info and debug lines under the
 * UserSession tag.
 */
package usersession

import F9.RequestQueue
import android.util.Log

/** Creates the session on the first call and hands out that one session. */
class ServiceLocator(create: () -> Session) {
    /**
     * Kotlin's default lazy mode is synchronized, so create runs once even when threads race; if
     * it throws, the next call runs it again.
     */
    private val session by lazy(create)

    operator fun invoke(): Session = session
}

class Session(val userStore: UserStore, val logger: SessionLogger, val executor: RequestQueue)

class SessionLogger {
    fun info(message: String) {
        Log.i("UserSession", message)
    }

    fun debug(message: String) {
        Log.d("UserSession", message)
    }
}
