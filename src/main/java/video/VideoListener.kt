package video

/** Hears the player's video events. */
interface VideoListener
