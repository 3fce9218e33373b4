/*
 * Has a single constant, Opened.
 */
package metric

/**
 * The push and in-app metrics the tracker reports.
 */
enum class MetricEvent {
    Opened
}
