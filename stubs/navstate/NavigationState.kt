// Stand-in for androidx.navigation's state holder: destination ids, back-stack queues and pinned ids.
package navstate

import kotlinx.coroutines.flow.MutableStateFlow

class NavigationState {
    @JvmField val destinationIds = ArrayList<String>()
    @JvmField val queuesByKey = MutableStateFlow<Map<String, QueueEntry>>(emptyMap())
    @JvmField val pinnedIds = MutableStateFlow<List<String>>(emptyList())
}
