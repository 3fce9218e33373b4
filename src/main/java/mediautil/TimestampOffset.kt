package mediautil

/** Shifts stream timestamps by a fixed offset. */
class TimestampOffset(@JvmField val offsetUs: Long)
