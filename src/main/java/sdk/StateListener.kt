package sdk

/** Told each new state a monitor observes. */
fun interface StateListener {
    fun onStateChanged(state: Any?)
}
