/*
 * Checks that cancelling the dialog PermissionActivity shows at launch makes the activity finish.
 */
package app.permission

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinishCancelListenerTest {
    @Test
    fun cancelFinishes() {
        val activity = launchPermissionActivity()
        onLatestDialog { it.cancel() }
        assertTrue(activity.isFinishing)
    }
}
