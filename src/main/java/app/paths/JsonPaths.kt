package app.paths

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JsonPaths {
    /** The element at [path] below [root], as a one-item list, or an empty list when a step is missing. */
    @JvmStatic
    fun find(root: JsonObject, path: List<String>): List<JsonElement> {
        var at: JsonElement = root
        // An empty path gives the root, and a missing key or a step into a non-object gives the
        // empty list. For example, ["a","b"] on {"a":{"b":1}} gives [1].
        for (key in path) at = (at as? JsonObject)?.get(key) ?: return emptyList()
        return listOf(at)
    }
}
