// Stand-in for androidx.collection's MutableObjectIntMap: put answers the previous value or -1.
package tables

class ObjectIntTable {
    private val values = HashMap<Any?, Int>()

    fun put(key: Any?, value: Int) = values.put(key, value) ?: -1

    /**
     * A missing key gives -1 here, unlike androidx.collection, whose get throws
     * NoSuchElementException.
     */
    operator fun get(key: Any?) = values[key] ?: -1
}
