package trackid

/** Hands out the ids of the tracks a reader creates. */
class TrackIds(@JvmField val firstId: Int)
