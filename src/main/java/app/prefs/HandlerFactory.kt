package app.prefs

/** A holder whose role is selected by [kind]. */
class HandlerFactory(@JvmField val kind: Int) {
    /** The request registry the interceptor chain reads. */
    @JvmField var registry: Any? = null

    constructor(registry: registry.RequestRegistry) : this(0) {
        this.registry = registry
    }

    /** Kind 18: the empty entry list that ModelBundle starts from. */
    @JvmField val items = ArrayList<Any?>()
}
