package player

import android.util.Pair
import app.media.CompositeHandler
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

/** Hands a load event to the analytics of the handler's hub: 0 completed quietly, 1 progress, 2 completed. */
class LoadEventTask(
    private val handler: CompositeHandler,
    private val pair: Pair<Int, PeriodId?>,
    private val loadInfo: LoadInfo,
    private val loadData: LoadData,
    private val kind: Int
) : Runnable {
    override fun run() {
        val listener = (handler.secondary as ListenerHub).analytics as SourceEventListener
        when (kind) {
            0 -> listener.onLoadCompletedQuiet(pair.first, pair.second, loadInfo, loadData)
            1 -> listener.onLoadProgress(pair.first, pair.second, loadInfo, loadData)
            else -> listener.onLoadCompleted(pair.first, pair.second, loadInfo, loadData)
        }
    }
}
