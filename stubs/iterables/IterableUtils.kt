// Stands in for Guava's Iterables: first and last element.
package iterables

object IterableUtils {
    @JvmStatic
    fun first(items: Iterable<*>, default: Any?): Any? = items.firstOrNull() ?: default

    @JvmStatic
    fun last(items: List<*>): Any? = items.last()

    @JvmStatic
    fun getLast(items: List<*>): Any? = last(items)
}
