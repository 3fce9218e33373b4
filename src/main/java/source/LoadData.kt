package source

/** What a load carries: its data type and track type. */
data class LoadData(@JvmField val dataType: Int, @JvmField val trackType: Int)
