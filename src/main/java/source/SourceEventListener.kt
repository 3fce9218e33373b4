package source

import java.io.IOException

/** Receives the load events of the media periods of one window. */
interface SourceEventListener {
    fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadData: LoadData)
    fun onLoadStartedQuiet(windowIndex: Int, periodId: PeriodId?, loadData: LoadData)
    fun onLoadProgress(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData)
    fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData)
    fun onLoadCompletedQuiet(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData)
    fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?)
    fun onLoadFailed(
        windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData,
        error: IOException, wasCanceled: Boolean
    )
    fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?)
    fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, state: Int)
}
