package components

/** A factory whose role is selected by [kind]. */
class ComponentFactory(@JvmField val kind: Int)
