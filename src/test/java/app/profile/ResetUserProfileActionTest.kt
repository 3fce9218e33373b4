/*
 * Checks that running ResetUserProfileAction logs the old user id under the UserSession tag,
 * queues exactly one DeviceTokenRequest for that old id, and gives the store a new user id that is
 * later saved.
 */
package app.profile

import usersession.UserSession
import usersession.DeviceTokenRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ResetUserProfileActionTest {
    @Test
    fun resetsToAFreshProfile() {
        val session = UserSession.locator()
        val store = session.userStore
        val old = store.user.id
        ResetUserProfileAction(object : ProfileOwner {})()
        assertEquals("resetting user profile with id $old", ShadowLog.getLogsForTag("UserSession")[0].msg)
        assertEquals(listOf(DeviceTokenRequest(old, 5)), session.executor.requests)
        assertNotEquals(old, store.user.id)
        // The saved id may appear after the reset returns, so this polls up to 100 times at 20 ms,
        // about two seconds, until savedId is set.
        repeat(100) { if (store.savedId == null) Thread.sleep(20) }
        assertEquals(store.user.id, store.savedId)
    }
}
