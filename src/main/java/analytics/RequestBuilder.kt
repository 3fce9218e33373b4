package analytics

import player.CameraConfig
import source.PeriodId

/** Finds the player's current period in the period queue. */
object RequestBuilder {
    @JvmStatic
    fun findCurrent(player: Any?, queue: List<*>, playing: PeriodId?, @Suppress("UNUSED_PARAMETER") scratch: Any?): PeriodId? {
        val sequence = (player as CameraConfig).currentSequenceNumber
        return queue.firstOrNull { (it as PeriodId).sequenceNumber == sequence } as PeriodId? ?: playing
    }
}
