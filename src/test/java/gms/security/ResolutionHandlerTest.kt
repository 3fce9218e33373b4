/*
 * Drives ResolutionHandler with an ApiAvailability whose status is set by hand, and counts the
 * notifications that the shadowed NotificationManager then holds.
 */
package gms.security

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Message
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResolutionHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Builds a fresh ApiAvailability and handler on every call, so only the notification manager
     * carries over between calls.
     */
    private fun handle(status: Int, what: Int) {
        val availability = ApiAvailability()
        availability.status = status
        ResolutionHandler(availability, app).handleMessage(Message.obtain(null, what))
    }

    @Test
    fun postsAFixNotificationOnlyForResolvableStatuses() {
        // Status 0 with message 1, and status 2 with message 5, post nothing. Only status 2 with
        // message 1 posts, and its notification carries a content intent.
        handle(0, 1)
        handle(2, 5)
        assertEquals(0, notifications.allNotifications.size)
        handle(2, 1)
        assertEquals(1, notifications.allNotifications.size)
        assertNotNull(notifications.allNotifications[0].contentIntent)
    }
}
