package player

/** Whether a decoder could be kept for a new format, and why not. */
data class ReuseEvaluation(@JvmField val result: Int, @JvmField val discardReasons: Int)
