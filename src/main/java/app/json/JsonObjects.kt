package app.json

import androidx.lifecycle.J_2
import kotlinx.serialization.json.JsonObject

object JsonObjects {
    /** Copies every entry of [source] into [builder]. */
    @JvmStatic
    fun putAll(builder: J_2, source: JsonObject) {
        for ((key, element) in source) builder.c(key, element)
    }
}
