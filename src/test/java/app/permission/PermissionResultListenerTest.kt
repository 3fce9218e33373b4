package app.permission

import app.callback.PermissionCallback
import app.registry.PermissionRegistry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionResultListenerTest {
    @Test
    fun grantGoesToTheRegisteredCallback() {
        var seen = ""
        PermissionRegistry.callback = PermissionCallback { code, permissions, results -> seen = "$code ${permissions[0]} ${results[0]}" }
        val activity = launchPermissionActivity()
        activity.onRequestPermissionsResult(241, location, intArrayOf(0))
        assertEquals("241 ${location[0]} 0", seen)
        assertTrue(activity.isFinishing)
    }
}
