// Segment's System state under the name the analytics code uses.
package shared

typealias SystemState = com.segment.analytics.kotlin.core.System
