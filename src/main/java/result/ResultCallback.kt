package result

/** Receives the message of a screenshot request. */
interface ResultCallback {
    fun accept(value: Any?)

    /** Receives an activity result. */
    fun onResult(value: Any?)
}
