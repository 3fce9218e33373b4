package analytics

import android.util.Pair
import drm.DrmEventListener
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

/**
 * The player's analytics collector: it tracks the period queue and turns each media event into an
 * event id with its time (window index and period) for its listeners.
 */
class CaptureController(@JvmField val player: Any?) : SourceEventListener, DrmEventListener {
    class QueueTracker {
        @JvmField
        var queue: List<*> = emptyList<Any?>()

        @JvmField
        var playingPeriod: PeriodId? = null

        @JvmField
        var readingPeriod: PeriodId? = null

        @JvmField
        var currentPeriod: PeriodId? = null

        @JvmField
        val scratchPeriod = Any()

        @JvmField
        var timeline: Any? = null

        fun update(timeline: Any?) {
            this.timeline = timeline
        }
    }

    @JvmField
    val queueTracker = QueueTracker()

    @JvmField
    val listeners = CopyOnWriteArraySet<(Any?, Int, Any?) -> Unit>()

    fun readingEventTime(): Any? = Pair.create(0, queueTracker.readingPeriod)

    fun sendEvent(eventTime: Any?, eventId: Int, payload: Any?) {
        listeners.forEach { it(eventTime, eventId, payload) }
    }

    private fun send(windowIndex: Int, periodId: PeriodId?, eventId: Int, payload: Any?) =
        sendEvent(Pair.create(windowIndex, periodId), eventId, payload)

    fun onSessionError(windowIndex: Int, periodId: PeriodId?, error: Exception) = send(windowIndex, periodId, 1024, error)

    override fun onLoadError(windowIndex: Int, periodId: PeriodId?, error: Exception) = onSessionError(windowIndex, periodId, error)

    override fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?) = send(windowIndex, periodId, 1027, null)

    override fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?) = send(windowIndex, periodId, 1026, null)

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) = send(windowIndex, periodId, 1000, loadData)

    override fun onLoadStartedQuiet(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {}

    override fun onLoadProgress(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {}

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) =
        send(windowIndex, periodId, 1001, loadInfo)

    override fun onLoadCompletedQuiet(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {}

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?) = send(windowIndex, periodId, 1002, null)

    override fun onLoadFailed(
        windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData, error: IOException, wasCanceled: Boolean
    ) = send(windowIndex, periodId, 1003, error)

    override fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?) = send(windowIndex, periodId, 1005, null)

    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, state: Int) = send(windowIndex, periodId, 1004, state)
}
