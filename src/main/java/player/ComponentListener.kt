package player

import video.VideoListener

/** The player's listener on its renderers. */
class ComponentListener(@JvmField val player: CameraConfig) : VideoListener
