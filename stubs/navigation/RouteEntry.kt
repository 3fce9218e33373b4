// Stand-in for androidx.navigation's NavBackStackEntry: a destination with its arguments, host state and view models.
package navigation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle

class RouteEntry(
    val destination: Any?,
    private val args: Bundle?,
    val context: Context? = null,
    val hostLifecycleState: Lifecycle.State = Lifecycle.State.INITIALIZED,
    val viewModel: Any? = null,
) {
    fun arguments() = args
}
