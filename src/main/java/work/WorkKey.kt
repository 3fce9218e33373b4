package work

/** Names one generation of a piece of work. */
data class WorkKey(@JvmField val workSpecId: String, @JvmField val generation: Int)
