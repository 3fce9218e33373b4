package app.animation

/** The shared default value. */
object DefaultValue
