// Stand-in for what runs a Segment plugin: the analytics instance and its configuration.
package plugins

import com.segment.analytics.kotlin.core.Configuration

class PluginHost(val analytics: Analytics) {
    class Analytics(val configuration: Configuration)
}
