// Stands in for androidx.localbroadcastmanager's LocalBroadcastManager: its receivers lock, queued broadcasts and context.
package broadcast

import android.content.Context
import common.PendingBroadcast

class LocalBroadcaster(context: Context) {
    @JvmField val appContext: Context = context.applicationContext
    @JvmField val receivers = HashMap<String, ArrayList<ReceiverRecord>>()
    @JvmField val pendingBroadcasts = ArrayList<PendingBroadcast>()
}
