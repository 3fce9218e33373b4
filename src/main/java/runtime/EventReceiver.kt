package runtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.worker.SharedStateHolder
import sdk.StateListener

/** Kind 6: the battery monitor's receiver; the battery level in percent goes to the monitor's listener. */
class EventReceiver(@JvmField val owner: Any?, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra("level", -1)
        val scale = intent.getIntExtra("scale", -1)
        if (level < 0 || scale <= 0) return
        ((owner as SharedStateHolder).secondary as StateListener?)?.onStateChanged(level * 100 / scale)
    }
}
