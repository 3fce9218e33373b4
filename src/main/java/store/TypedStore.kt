package store

/** A map whose [type] says what it holds. */
class TypedStore(@JvmField val type: Int) : HashMap<Any?, Any?>()
