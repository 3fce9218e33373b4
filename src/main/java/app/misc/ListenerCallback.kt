package app.misc

/** A listener registered with an executor. */
fun interface ListenerCallback {
    fun onEvent(value: Any?)
}
