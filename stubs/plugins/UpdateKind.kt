// Segment's Plugin.UpdateType under the name the analytics code uses.
package plugins

typealias UpdateKind = com.segment.analytics.kotlin.core.platform.Plugin.UpdateType
