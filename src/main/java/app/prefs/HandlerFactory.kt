package app.prefs

/** A holder whose role is selected by [kind]. */
class HandlerFactory(@JvmField val kind: Int) {
    /** Kind 18: the empty entry list that ModelBundle starts from. */
    @JvmField val items = ArrayList<Any?>()
}
