package app.text

/** A deferred action: kind 19 applies [function] to [payload]. */
class ActionFunction(val kind: Int, val function: Function1<*, *>, val payload: List<*>) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = (function as (List<*>) -> Any?)(payload)
}
