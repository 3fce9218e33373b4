// Stand-in for kotlinx-serialization-json's JsonObjectBuilder under a shrunk name: c puts, b builds.
package androidx.lifecycle

import kotlinx.serialization.json.c_2

class J_2(capacity: Int) {
    private val content = LinkedHashMap<String, Any?>(capacity)

    fun c(key: String, element: Any?): Any? = content.put(key, element)

    fun b() = c_2(LinkedHashMap(content))
}
