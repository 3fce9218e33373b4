package player

import android.util.Pair
import app.media.CompositeHandler
import java.io.IOException
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

/** Hands a failed load to the analytics of the handler's hub. */
class LoadErrorTask(
    private val handler: CompositeHandler,
    private val pair: Pair<Int, PeriodId?>,
    private val loadInfo: LoadInfo,
    private val loadData: LoadData,
    private val error: IOException,
    private val wasCanceled: Boolean,
    @Suppress("unused") private val kind: Int
) : Runnable {
    override fun run() {
        ((handler.secondary as ListenerHub).analytics as SourceEventListener)
            .onLoadFailed(pair.first, pair.second, loadInfo, loadData, error, wasCanceled)
    }
}
