package app.serialization

import kotlinx.serialization.json.JsonPrimitive

object JsonElements {
    @JvmStatic
    fun primitive(value: String?) = JsonPrimitive(value)
}
