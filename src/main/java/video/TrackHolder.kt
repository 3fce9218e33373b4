package video

/** A video track. */
class TrackHolder
