package app.json

import androidx.lifecycle.J_2
import kotlinx.serialization.json.c_2

object JsonObjects {
    /** Copies every entry of [source] into [builder]. */
    @JvmStatic
    fun putAll(builder: J_2, source: c_2) {
        for ((key, element) in source.a) builder.c(key, element)
    }
}
