// Stand-in for androidx.navigation's NavDestination: a route and its default arguments.
package navigation

import android.os.Bundle

class RouteDestination(val route: String, private val defaults: Bundle? = null) {
    /** The defaults with the given arguments over them; null when there are neither. */
    fun mergeArguments(args: Bundle?): Bundle? {
        if (defaults == null && args == null) return null
        return Bundle().apply {
            defaults?.let { putAll(it) }
            args?.let { putAll(it) }
        }
    }
}
