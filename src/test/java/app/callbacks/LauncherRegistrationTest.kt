/*
 * Checks that LauncherRegistration forwards launch through its holder to the recording launcher.
 * It also checks that unregister throws UnsupportedOperationException, whose message says
 * registration is handled by rememberLauncherForActivityResult.
 */
package app.callbacks

import org.junit.Assert.*
import org.junit.Test

class LauncherRegistrationTest {
    @Test
    fun launchIsDelegatedAndUnregisterRefused() {
        val launcher = RecordingLauncher()
        val registration = LauncherRegistration(LauncherHolder().apply { this.launcher = launcher })
        registration.launch("x")
        assertEquals(listOf("x"), launcher.launched)
        val error = assertThrows(UnsupportedOperationException::class.java) { registration.unregister() }
        assertEquals("Registration is automatically handled by rememberLauncherForActivityResult", error.message)
    }
}
