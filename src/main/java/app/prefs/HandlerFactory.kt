package app.prefs

/** A holder whose role is selected by [kind]. */
class HandlerFactory(@JvmField val kind: Int)
