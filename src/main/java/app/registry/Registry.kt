package app.registry

/** The registered entries by key. */
class Registry {
    @JvmField val entries = LinkedHashMap<Any?, Any?>()
}
