/*
 * Adds device context to analytics events or schedules a lifecycle setup step, depending on which
 * constructor built the plugin. The device variant rewrites each event's context: it sets a built
 * user agent, removes "library", and adds a device token when none is present. The lifecycle
 * variant passes events through unchanged and, in setup, posts a block to the UI handler. Both
 * variants share one class, and the fields source and extra hold different types for each.
 */
package app.analytics

import android.os.Handler
import androidx.lifecycle.ProcessLifecycleOwner
import app.actions.MultiActionLambda
import app.core.UserStore
import app.device.DeviceStore
import app.events.EventContexts
import app.holder.TextFormat
import app.json.JsonObjectBuilder
import app.json.JsonObjects
import app.notification.NotificationPayload
import app.paths.JsonPaths
import app.platform.Plugin
import app.platform.PluginType
import app.plugins.PluginDefaults
import app.serialization.JsonElements
import app.serialization.JsonFormat
import app.text.RunnableAction
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.platform.Plugin.UpdateType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class DeviceContextPlugin : Plugin {
    /**
     * Assigned only in setup, so reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var analytics: UserStore

    // 0 runs the lifecycle plugin, 1 the device context plugin.
    val variant: Int
    /**
     * A DeviceStore for variant 1 and a ProcessLifecycleOwner for variant 0; execute casts it by
     * variant.
     */
    val source: Any
    /**
     * Before for the device variant, so it edits events; Utility for the lifecycle variant.
     */
    override val type: PluginType
    /**
     * Variant 0 holds the NotificationPayload here; variant 1 reads it as an optional token
     * String.
     */
    var extra: Any? = null

    /**
     * Builds the lifecycle variant with the process lifecycle owner and a fresh
     * NotificationPayload.
     */
    constructor() : this(ProcessLifecycleOwner.i, NotificationPayload(28))

    constructor(deviceStore: DeviceStore) {
        variant = 1
        source = deviceStore
        type = PluginType.Before
    }

    constructor(processLifecycleOwner: ProcessLifecycleOwner, uiThreadRunner: NotificationPayload) {
        variant = 0
        type = PluginType.Utility
        source = processLifecycleOwner
        extra = uiThreadRunner
    }

    override fun execute(event: BaseEvent): BaseEvent {
        when (variant) {
            0 -> return event
            else -> {
                val deviceStore = source as DeviceStore
                // For brand Acme, model X1, OS level 33 and app Demo with no version, the agent
                // ends "(Acme X1; 33) Demo/0.0.0".
                val infoPart = "Customer.io ${deviceStore.version}"
                val appPart = with(deviceStore.deviceInfo) {
                    TextFormat.builderOf(" (", brand(), " ", model(), "; ").append(osLevel()).append(")").toString()
                }
                val deviceStorePart = with(deviceStore.appInfo) { " ${name()}/${version() ?: "0.0.0"}" }
                val ourUserAgent = StringBuilder().append(infoPart).append(appPart).append(deviceStorePart).toString()
                val userAgent = JsonElements.primitive(ourUserAgent)
                // Existing context entries are copied first, so an existing userAgent key is
                // overwritten, not duplicated.
                val contextBuilder = JsonObjectBuilder(5)
                JsonObjects.putAll(contextBuilder, event.context)
                contextBuilder.put("userAgent", userAgent)
                event.context = contextBuilder.build()
                // Drop the library entry from the event context.
                val context = event.context
                event.context = JsonObject(context.filterKeys { it != "library" })
                // Only fill in the token when the context has none.
                val existingToken = JsonPaths.find(event.context, "device.token".split('.')).firstOrNull() as JsonPrimitive?
                if (existingToken == null || existingToken.contentOrNull == null) {
                    // No constructor sets extra for this variant, so the token is added only after
                    // a caller assigns a String.
                    val deviceToken = extra as String?
                    if (deviceToken != null) {
                        EventContexts.put(
                            event,
                            "device",
                            "token",
                            deviceToken,
                            EventContexts.serializer(JsonFormat.DEFAULT.module, String::class)
                        )
                    }
                }
                return event
            }
        }
    }

    /**
     * Both variants leave settings handling to the shared defaults.
     */
    override fun updateSettings(settings: Settings, updateType: UpdateType) {
        PluginDefaults.update(settings, updateType)
    }

    override fun setup(analytics: UserStore) {
        when (variant) {
            0 -> {
                // Assigned before posting, so the posted block can read analytics when it runs
                // later on the handler's thread.
                this.analytics = analytics
                val uiThreadRunner = extra as NotificationPayload
                val block = MultiActionLambda(this, 23)
                (uiThreadRunner.target as Handler).post(RunnableAction(block, 4))
            }
            else -> this.analytics = analytics
        }
    }
}
