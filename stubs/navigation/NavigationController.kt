// Stand-in for androidx.navigation's NavController: the state it restores from a saved Bundle.
package navigation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import navstate.SavedEntryState

class NavigationController(@JvmField val context: Context) {
    @JvmField var navigatorStateToRestore: Bundle? = null
    @JvmField var backStackToRestore: Array<Parcelable>? = null
    @JvmField val backStackStates = LinkedHashMap<String, ArrayDeque<SavedEntryState>>()
    @JvmField val destinationToStackId = LinkedHashMap<Int, String?>()
    @JvmField var deepLinkHandled = false

    /** The graph set on this controller. */
    @JvmField var graph: DestinationGraph? = null

    /**
     * Null when no graph is set, unlike NavController, whose getGraph throws
     * IllegalStateException.
     */
    fun getGraph() = graph
}
