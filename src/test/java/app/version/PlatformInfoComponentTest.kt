/*
 * Checks that PlatformInfoComponent, created through a container that maps Context to the
 * Robolectric application, returns a LibraryVersion whose version is read from the platform when
 * it wraps a SampleStore. For any other wrapped component it runs that component's factory. The
 * version helper builds a fresh component per kind, so each call reads the platform's current
 * state.
 */
package app.version

import android.content.Context
import androidx.appcompat.widget.Q1_2
import org.robolectric.*
import components.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import store.SampleStore

@RunWith(RobolectricTestRunner::class)
class PlatformInfoComponentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val container = Q1_2(mapOf(Context::class.java to context))

    private fun version(kind: Int) = (PlatformInfoComponent("lib", 0, SampleStore(kind)).create(container) as LibraryVersion).version

    @Test
    fun reportsPlatformValuesByKind() {
        assertEquals(listOf("34", "26"), listOf(version(25), version(26)))
        // Kind 27 stays empty until the watch feature is declared, and then reports watch.
        assertEquals("", version(27))
        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.watch", true)
        assertEquals("watch", version(27))
        assertEquals("", version(1))
        // Kind 1 is empty while no installer is set. Once one is set, it reports the installer
        // package name with spaces and slashes replaced by underscores.
        context.packageManager.setInstallerPackageName(context.packageName, "com.android vending/x")
        assertEquals("com.android_vending_x", version(1))
    }

    @Test
    fun otherTypesRunTheWrappedFactory() {
        // The wrapped factory resolves Context from the container, so the created object must be
        // the application itself.
        val factory = InstanceFactory { it.get(Context::class.java) }
        val wrapped = Component("lib", null, null, 0, 0, factory, null)
        assertEquals(context, PlatformInfoComponent("lib", 1, wrapped).create(container))
    }
}
