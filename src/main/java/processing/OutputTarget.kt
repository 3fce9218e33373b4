package processing

/** The fields of an object being encoded, in order. */
class OutputTarget {
    @JvmField
    val fields = LinkedHashMap<String, Any?>()

    fun add(name: String, value: Any?): OutputTarget {
        fields[name] = value
        return this
    }
}
