// Stands in for androidx.localbroadcastmanager's ReceiverRecord.
package broadcast

import android.content.BroadcastReceiver

class ReceiverRecord(@JvmField val receiver: BroadcastReceiver) {
    @JvmField var dead = false
}
