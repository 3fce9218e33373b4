package player

/** Updates the period queue of the analytics [collector]. */
class QueueUpdateTask(@JvmField val collector: Any?)
