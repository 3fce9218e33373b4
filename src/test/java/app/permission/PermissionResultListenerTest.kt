/*
 * Follows a location permission grant end to end. LocationPermissionPrompt, run as task kind 19,
 * starts PermissionActivity, and the activity's result is delivered to the ResultDispatcher that
 * PermissionRegistry holds inside a CompatHandler.
 */
package app.permission

import permission.PermissionResult
import app.misc.TaskRunnable
import app.registry.PermissionRegistry
import app.webview.compat.CompatHandler
import com.cyrarix.sdk.activity.permission.PermissionActivity
import permission.ResultDispatcher
import location.LocationPermissionPrompt
import network.NetworkMonitor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionResultListenerTest {
    @Test
    fun aGrantOnTheScreenThePromptOpensReachesTheRegisteredDispatcher() {
        val app = RuntimeEnvironment.getApplication()
        val monitor = NetworkMonitor(app)
        monitor.context = app
        TaskRunnable(LocationPermissionPrompt(monitor), 19).run()
        // The activity is built from the intent the prompt started, so it carries the prompt's own
        // request.
        val activity = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(241, location, intArrayOf(0))
        val dispatcher = (PermissionRegistry.callback as CompatHandler).target as ResultDispatcher
        assertEquals(241, (dispatcher.result as PermissionResult).requestCode)
        assertTrue(activity.isFinishing)
    }
}
