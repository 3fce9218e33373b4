package app.buffer

/**
 * The events still active, in the order they came.
 */
class EventBuffer {
    val content = ArrayList<Any>()

    val size get() = content.size

    fun add(event: Any) = content.add(event)

    fun remove(event: Any) = content.remove(event)
}
