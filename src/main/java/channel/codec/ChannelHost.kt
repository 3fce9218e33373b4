/*
 * Because callActivity is suspend, it can only be called from a coroutine or another suspend
 * function.
 */
package channel.codec

import android.app.Activity
import app.text.ActionFunction

/** Starts an activity call on behalf of a channel and suspends until it is answered. */
interface ChannelHost {
    suspend fun callActivity(activity: Activity, arguments: List<*>, requestCode: Int, action: ActionFunction)
}
