package video

/** A video event. */
class VideoEvent
