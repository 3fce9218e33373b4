/*
 * Checks the positive button of PermissionActivity's dialogs. The first dialog asks the system for
 * the requested permissions, and after a denial the second opens the app's settings page.
 */
package app.permission

import android.content.DialogInterface.BUTTON_POSITIVE
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionDialogActionTest {
    @Test
    fun requestsThePermissions() {
        val activity = launchPermissionActivity()
        onLatestDialog { it.getButton(BUTTON_POSITIVE).performClick() }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(241, request.requestCode)
        assertArrayEquals(location, request.requestedPermissions)
        // The activity stays open while the system permission request is pending.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun opensAppSettingsAfterADenial() {
        val activity = launchPermissionActivity()
        // A result of -1, PackageManager.PERMISSION_DENIED, makes the activity show its settings
        // dialog.
        activity.onRequestPermissionsResult(241, location, intArrayOf(-1))
        onLatestDialog { it.getButton(BUTTON_POSITIVE).performClick() }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.action)
        assertEquals("package:app.evtarix.am", started.dataString)
        assertTrue(activity.isFinishing)
    }
}
