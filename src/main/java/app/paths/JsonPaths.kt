package app.paths

import kotlinx.serialization.json.c_2

object JsonPaths {
    /** The element at [path] below [root], as a one-item list, or an empty list when a step is missing. */
    @JvmStatic
    fun find(root: c_2, path: List<String>): List<Any?> {
        var at: Any? = root
        for (key in path) at = (at as? c_2)?.a?.get(key) ?: return emptyList()
        return listOf(at)
    }
}
