package binding

/** The object a kind 19 handler is bound to. */
class Binding(@JvmField val target: Any?)
