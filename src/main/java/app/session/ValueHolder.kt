package app.session

/** A value set later. */
class ValueHolder(@JvmField var value: Any?)
