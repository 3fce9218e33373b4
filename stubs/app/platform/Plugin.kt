// Stand-in for the analytics platform's plugin (Segment/Customer.io): its type, setup, event and settings hooks.
package app.platform

import app.core.UserStore
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.platform.Plugin.UpdateType

interface Plugin {
    val type: PluginType
    var analytics: UserStore

    fun setup(analytics: UserStore)

    fun execute(event: BaseEvent): BaseEvent

    fun updateSettings(settings: Settings, updateType: UpdateType)
}

typealias PluginType = com.segment.analytics.kotlin.core.platform.Plugin.Type
