// Stand-in for androidx.navigation's Navigator: which destination a navigation lands on (null when it declines),
// and the state that ties it to its controller.
package navigation

import android.content.Context
import androidx.lifecycle.Lifecycle

class RouteNavigator(private val state: State, private val resolve: (RouteDestination) -> RouteDestination? = { it }) {
    fun navigate(destination: RouteDestination) = resolve(destination)

    fun state() = state

    class State(val controller: Controller)

    class Controller(val context: Context?, val viewModel: Any?, private val lifecycleState: Lifecycle.State) {
        fun hostLifecycleState() = lifecycleState
    }
}
