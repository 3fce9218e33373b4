// Segment's Plugin under the name the analytics code uses.
package plugins

typealias XyzPlugin = com.segment.analytics.kotlin.core.platform.Plugin
