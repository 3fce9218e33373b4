package player

import android.util.Pair
import app.media.CompositeHandler
import source.LoadData
import source.PeriodId
import source.SourceEventListener

/** Hands a load start to the analytics of the handler's hub: 0 quietly, 1 announced. */
class MediaDataEventTask(
    private val handler: CompositeHandler,
    private val pair: Pair<Int, PeriodId?>,
    private val loadData: LoadData,
    private val kind: Int
) : Runnable {
    override fun run() {
        val listener = (handler.secondary as ListenerHub).analytics as SourceEventListener
        if (kind == 0) {
            listener.onLoadStartedQuiet(pair.first, pair.second, loadData)
        } else {
            listener.onLoadStarted(pair.first, pair.second, loadData)
        }
    }
}
