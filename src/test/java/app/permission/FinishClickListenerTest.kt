/*
 * Checks that pressing the negative button on PermissionActivity's dialog finishes the activity
 * rather than requesting the permission.
 */
package app.permission

import android.content.DialogInterface.BUTTON_NEGATIVE
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinishClickListenerTest {
    @Test
    fun declineFinishes() {
        val activity = launchPermissionActivity()
        onLatestDialog { it.getButton(BUTTON_NEGATIVE).performClick() }
        assertTrue(activity.isFinishing)
    }
}
