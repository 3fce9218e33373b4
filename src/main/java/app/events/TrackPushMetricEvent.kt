/*
 * Event pairing a metric with a delivery ID and a device token, all required.
 */
package app.events

import metric.MetricEvent

data class TrackPushMetricEvent(
    val deliveryId: String,
    val event: MetricEvent,
    val deviceToken: String
) : Event()
