// Stand-in for kotlinx-serialization-json's JsonObjectBuilder, whose constructor is internal to that
// library: put adds an element, build gives the JsonObject.
package app.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class JsonObjectBuilder(capacity: Int) {
    private val content = LinkedHashMap<String, JsonElement>(capacity)

    fun put(key: String, element: JsonElement): JsonElement? = content.put(key, element)

    fun build() = JsonObject(LinkedHashMap(content))
}
