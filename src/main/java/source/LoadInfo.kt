package source

/** What a load has done so far: bytes loaded and time spent. */
data class LoadInfo(@JvmField val bytesLoaded: Long, @JvmField val elapsedMs: Long)
