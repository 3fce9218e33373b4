package app.json

import kotlinx.serialization.json.JsonObject

object JsonObjects {
    /** Copies every entry of [source] into [builder]. */
    @JvmStatic
    fun putAll(builder: JsonObjectBuilder, source: JsonObject) {
        // Copies in source's order, overwriting any key the builder already holds.
        for ((key, element) in source) builder.put(key, element)
    }
}
