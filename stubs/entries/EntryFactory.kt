// Stand-in for androidx.navigation's NavBackStackEntry.create.
package entries

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import navigation.RouteDestination
import navigation.RouteEntry

object EntryFactory {
    fun create(context: Context?, destination: RouteDestination, args: Bundle?, hostState: Lifecycle.State, viewModel: Any?) =
        RouteEntry(destination, args, context, hostState, viewModel)
}
