/*
 * Event pairing a metric with a delivery ID and parameters whose values may be null.
 */
package app.events

import metric.MetricEvent

data class TrackInAppMetricEvent(
    val deliveryID: String,
    val event: MetricEvent,
    val params: Map<String, String?>
) : Event()
