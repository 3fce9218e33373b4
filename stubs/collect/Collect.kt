// Stands in for the header multimap Media3's RTSP client uses.
package collect

object RtspHeaders {
  @JvmField
  val EMPTY = emptyMap<String, String>()
}

class IndexedIterator(iterator: Iterator<Any?>) : Iterator<Any?> by iterator

class KeySetView(keys: MutableSet<String>) : MutableSet<String> by keys {
  fun keyIterator() = IndexedIterator(iterator())
}

/** Header values by name, in insertion order. */
class HeaderMultimap {
  @JvmField
  val map: MutableMap<String, MutableList<String>> = object : LinkedHashMap<String, MutableList<String>>() {
    override val keys: MutableSet<String> get() = KeySetView(super.keys)
  }

  fun valuesFor(name: String): List<String> = map[name] ?: emptyList()

  fun put(name: String, value: String) {
    map.getOrPut(name) { ArrayList() }.add(value)
  }
}
