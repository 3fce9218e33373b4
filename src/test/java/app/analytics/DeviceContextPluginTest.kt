/*
 * Checks that DeviceContextPlugin adds a user agent built from the store's version, the device
 * brand and model and the app version name, drops the library entry and adds a token to the device
 * object. In its lifecycle form, the plugin adds its observer only from the main looper.
 */
package app.analytics

import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.UserStore
import app.device.DeviceStore
import app.notification.NotificationPayload
import app.observers.LifecycleAdapter
import com.segment.analytics.kotlin.core.TrackEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceContextPluginTest {
    @Test
    fun contextGetsUserAgentAndToken() {
        // Brand, model and the package version name set here all reappear in the expected agent
        // string.
        ShadowBuild.setBrand("Google")
        ShadowBuild.setModel("Pixel 7")
        val context = RuntimeEnvironment.getApplication()
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        info.versionName = "2.0"
        // The store's version 3.1 is the first version in the agent.
        val plugin = DeviceContextPlugin(DeviceStore("3.1", context))
        plugin.extra = "tok"
        val event = TrackEvent(JsonObject(mapOf()), "test")
        event.context = JsonObject(mapOf("library" to JsonObject(mapOf()), "os" to JsonPrimitive("x"), "device" to JsonObject(mapOf("id" to JsonPrimitive("d1")))))
        plugin.execute(event)
        val agent = { (event.context["userAgent"] as JsonPrimitive).contentOrNull }
        assertEquals("Customer.io 3.1 (Google Pixel 7; 35) Evtarix/2.0", agent())
        // library is gone, and userAgent is appended after the existing keys.
        assertEquals(listOf("os", "device", "userAgent"), event.context.keys.toList())
        val device = { (event.context["device"] as JsonObject).mapValues { (it.value as JsonPrimitive).contentOrNull } }
        // The plugin's extra is written into the device object as token.
        assertEquals(mapOf("id" to "d1", "token" to "tok"), device())
        info.versionName = null
        plugin.extra = "new"
        plugin.execute(event)
        // With a null version name the agent falls back to 0.0.0, so the agent is rebuilt on every
        // execute.
        assertEquals("Customer.io 3.1 (Google Pixel 7; 35) Evtarix/0.0.0", agent())
        // A token already there stays.
        assertEquals(mapOf("id" to "d1", "token" to "tok"), device())
    }

    @Test
    fun lifecycleVariantObservesTheProcessFromTheMainLooper() {
        val added = mutableListOf<LifecycleObserver>()
        val owner = object : ProcessLifecycleOwner() {
            val registry = object : LifecycleRegistry(this) {
                override fun addObserver(observer: LifecycleObserver) {
                    added += observer
                }
            }

            override fun getLifecycle() = registry
        }
        val plugin = DeviceContextPlugin(owner, NotificationPayload(28))
        // setup alone must not register anything on the lifecycle.
        plugin.setup(UserStore())
        assertTrue(added.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // After the main looper runs, exactly one LifecycleAdapter has been added, and its target
        // is the plugin.
        assertSame(plugin, (added.single() as LifecycleAdapter).target)
    }
}
