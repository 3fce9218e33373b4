package app.inject

/**
 * A single-method interface, so a lambda can implement it.
 */
fun interface Provider {
    fun get(): Any?
}
