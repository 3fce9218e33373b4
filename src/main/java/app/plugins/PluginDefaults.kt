package app.plugins

import app.platform.PluginCallback
import com.segment.analytics.kotlin.core.Settings

object PluginDefaults {
    /** A plugin's default reaction to new settings: none. */
    @JvmStatic
    fun update(settings: Settings, callback: PluginCallback) {
    }
}
