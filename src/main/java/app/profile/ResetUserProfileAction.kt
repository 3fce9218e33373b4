package app.profile

import usersession.UserSession
import usersession.ServiceLocator
import coroutines.CoroutineLauncher
import usersession.ResetProfileWork
import usersession.UserProfile
import usersession.DeviceTokenRequest
import java.util.UUID

/**
 * An action that will reset a users profile on command.
 */
class ResetUserProfileAction(private val owner: ProfileOwner) : () -> Unit {
    /**
     * Fetches the session through the locator on each call rather than holding one, then works on
     * that session's user store.
     */
    override fun invoke() {
        val locator: ServiceLocator = UserSession.locator
        val session = locator.invoke()
        val store = session.userStore
        val logger = session.logger
        logger.info("resetting user profile with id ${store.user.id}")

        logger.debug("deleting device token to remove device from user profile")
        // Read before the profile is replaced below, so the token request names the old profile's
        // id.
        val deviceId = store.user.id
        session.executor(DeviceTokenRequest(deviceId, 5))

        logger.debug("resetting user profile")
        val id = UUID.randomUUID().toString()
        // The new profile gets a random UUID, and the same id is passed to the reset work below.
        store.user = UserProfile(id, null, null)
        val scope = store.scope
        // The reset work runs on the store's own coroutine scope and dispatcher.
        CoroutineLauncher.launch(scope.coroutineScope(), scope.dispatcher(), null, ResetProfileWork(store, id, null), 2)
    }
}
