package source

/** Names one media period: the uid of its period and the sequence number of its window. */
data class PeriodId(@JvmField val periodUid: Any?, @JvmField val sequenceNumber: Long) {
    fun withPeriodUid(newPeriodUid: Any?): PeriodId =
        if (newPeriodUid == periodUid) this else PeriodId(newPeriodUid, sequenceNumber)
}
