package player

/** One media source in the playlist: its uid, its first window index and the periods it created. */
class SourceHolder(@JvmField val uid: Any?) {
    @JvmField
    var firstWindowIndex = 0

    @JvmField
    val periodIds = ArrayList<Any?>()
}
