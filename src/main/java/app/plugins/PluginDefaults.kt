/*
 * The default update does nothing for any settings or update type.
 */
package app.plugins

import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.platform.Plugin.UpdateType

object PluginDefaults {
    /** A plugin's default reaction to new settings: none. */
    @JvmStatic
    fun update(settings: Settings, updateType: UpdateType) {
    }
}
