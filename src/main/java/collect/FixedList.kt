/*
 * Copies before wrapping, so later changes to the source list never show.
 */
package collect

/** Lists that do not change. */
object FixedList {
    @JvmStatic
    fun copyOf(list: List<*>): List<Any?> = java.util.Collections.unmodifiableList(ArrayList(list))
}
