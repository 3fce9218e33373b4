/*
 * build returns a fresh copy each time, and add returns this for chaining.
 */
package collect

/** Builds a list item by item. */
class ListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): ListBuilder {
        items.add(item)
        return this
    }

    fun build(): List<Any?> = ArrayList(items)
}
