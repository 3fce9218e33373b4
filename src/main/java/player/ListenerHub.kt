package player

/** A media source list's event side: the handler events are posted to and the analytics that receives them. */
class ListenerHub(@JvmField val eventHandler: Any?, @JvmField val analytics: Any?)
