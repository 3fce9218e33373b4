package appstate

/** Refers to a component by its target. */
class ComponentRef(@JvmField val target: Any?)
