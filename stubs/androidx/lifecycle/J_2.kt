// Stand-in for kotlinx-serialization-json's JsonObjectBuilder (whose constructor is internal to that
// library) under a shrunk name: c puts, b builds the JsonObject.
package androidx.lifecycle

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class J_2(capacity: Int) {
    private val content = LinkedHashMap<String, JsonElement>(capacity)

    fun c(key: String, element: JsonElement): JsonElement? = content.put(key, element)

    fun b() = JsonObject(LinkedHashMap(content))
}
