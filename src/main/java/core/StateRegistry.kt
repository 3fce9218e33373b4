package core

/** Counts the cameras that may be open at once. */
class StateRegistry(@JvmField val maxOpenCameras: Int)
