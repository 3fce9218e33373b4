package app.misc

/** A listener registered with an executor. */
fun interface ListenerCallback {
    fun onEvent(value: Any?)

    /** The listener this callback hands on to: the callback itself unless it names another. */
    val listener: Any?
        get() = this
}
