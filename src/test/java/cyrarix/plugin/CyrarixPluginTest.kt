package cyrarix.plugin

import embedding.FlutterEngine
import messaging.MethodCodec
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CyrarixPluginTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun engineAttachesThePluginAndDetachingClearsItsHandler() {
        val engine = FlutterEngine(app)
        val plugin = engine.plugins[0] as CyrarixPlugin
        assertSame(app, plugin.plugin!!.application)
        assertSame(MethodCodec.NOT_IMPLEMENTED, engine.invokeMethod("cyrarix_plugin", "version", null))
        engine.destroy()
        assertNull(plugin.plugin)
        plugin.onDetachedFromEngine(null)
    }
}
