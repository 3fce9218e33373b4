package app.prefs

/** A holder whose role is selected by [kind]. */
class HandlerFactory(@JvmField val kind: Int) {
    /** Holds [target]: the request registry the interceptor chain reads, or the plugin's event channel. */
    constructor(target: Any?) : this(0) {
        this.target = target
    }

    @JvmField var target: Any? = null

    /** Kind 18: the empty entry list that ModelBundle starts from. */
    @JvmField val items = ArrayList<Any?>()
}
