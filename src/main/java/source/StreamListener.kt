package source

/** Hears the up- and downstream events of a media period. */
interface StreamListener {
    fun onDownstreamEvent(windowIndex: Int, periodId: PeriodId?, details: LoadDetails)

    fun onUpstreamEvent(windowIndex: Int, periodId: PeriodId?, details: LoadDetails)
}
