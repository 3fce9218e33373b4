package result

/** Receives the message of a screenshot request. */
interface ResultCallback {
    fun accept(value: String?)
}
