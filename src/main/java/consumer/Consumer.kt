package consumer

/** Receives the values of a flow, one by one. */
fun interface Consumer<T> {
    fun accept(value: T)
}
