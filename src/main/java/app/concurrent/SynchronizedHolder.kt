package app.concurrent

/** A value made by [source] under the holder's lock; [cell] holds the source, the holder itself by default. */
class SynchronizedHolder(@JvmField var source: Any?, cell: Any? = null) {
    @JvmField
    val cell: Any = cell ?: this
}
