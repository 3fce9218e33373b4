/*
 * Shared helpers for the permission tests. One starts PermissionActivity with a location
 * permission request, and the other acts on the dialog the activity shows and then runs any queued
 * main-thread work.
 */
package app.permission

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import app.request.PermissionRequest
import com.cyrarix.sdk.activity.permission.PermissionActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

val location = arrayOf("android.permission.ACCESS_FINE_LOCATION")

/**
 * setup() takes the activity through create, start and resume, so its dialog is already showing;
 * the tests later match request code 241.
 */
fun launchPermissionActivity(): PermissionActivity = Robolectric.buildActivity(PermissionActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), PermissionActivity::class.java)
        .putExtra("KEY_ACTIVITY_ACTION", "ACTION_REQUEST_PERMISSION")
        .putExtra("KEY_ACTIVITY_PERMISSION_REQUEST", PermissionRequest(true, "why", 241, location))).setup().get()

fun onLatestDialog(action: (AlertDialog) -> Unit) {
    action(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
    // Idling the main looper runs whatever the dialog action posted, such as finishing the
    // activity, before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}
