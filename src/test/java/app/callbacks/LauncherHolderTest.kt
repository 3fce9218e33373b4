/*
 * Checks that LauncherHolder.launch throws IllegalStateException with a fixed message until a
 * launcher is assigned, and then passes its input on to that launcher.
 */
package app.callbacks

import org.junit.Assert.*
import org.junit.Test

class LauncherHolderTest {
    @Test
    fun launchGoesToTheLauncherAndFailsWithoutOne() {
        val holder = LauncherHolder()
        val error = assertThrows(IllegalStateException::class.java) { holder.launch(1) }
        assertEquals("Launcher has not been initialized", error.message)
        holder.launcher = RecordingLauncher()
        holder.launch("x")
        assertEquals(listOf("x"), (holder.launcher as RecordingLauncher).launched)
    }
}
