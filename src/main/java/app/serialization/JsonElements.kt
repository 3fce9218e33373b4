package app.serialization

import kotlinx.serialization.json.d_2

object JsonElements {
    @JvmStatic
    fun primitive(value: String?) = d_2(value)
}
