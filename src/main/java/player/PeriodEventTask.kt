package player

import android.util.Pair
import app.media.CompositeHandler
import drm.DrmEventListener
import source.PeriodId
import source.SourceEventListener

/** Hands a period event to the analytics of the handler's hub: 0 canceled, 1 discarded, 2 keys removed, 3 released. */
class PeriodEventTask(
    private val handler: CompositeHandler,
    private val pair: Pair<Int, PeriodId?>,
    private val kind: Int
) : Runnable {
    override fun run() {
        val analytics = (handler.secondary as ListenerHub).analytics
        when (kind) {
            0 -> (analytics as SourceEventListener).onLoadCanceled(pair.first, pair.second)
            1 -> (analytics as SourceEventListener).onUpstreamDiscarded(pair.first, pair.second)
            2 -> (analytics as DrmEventListener).onDrmKeysRemoved(pair.first, pair.second)
            else -> (analytics as DrmEventListener).onDrmSessionReleased(pair.first, pair.second)
        }
    }
}
