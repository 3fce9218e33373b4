package player

import playercommon.TrackFormat

/** The player's state the analytics read: timeline, current period, analytics collector and video format. */
class CameraConfig(@JvmField var timeline: Any?) {
    @JvmField
    var currentSequenceNumber = 0L

    @JvmField
    var analyticsCollector: Any? = null

    @JvmField
    var videoFormat: TrackFormat? = null

    fun timeline(): Any? = timeline
}
