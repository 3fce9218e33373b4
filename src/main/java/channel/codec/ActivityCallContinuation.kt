/*
 * Passes the host activity and arguments to callActivity with code 550, wrapping packed and
 * payload in an ActionFunction tagged 19.
 */
package channel.codec

import android.app.Activity
import app.text.ActionFunction

suspend fun ChannelHost.ActivityCallContinuation(
    host: Activity,
    arguments: List<*>,
    packed: Function1<*, *>,
    payload: List<*>
) {
    callActivity(host, arguments, 550, ActionFunction(19, packed, payload))
}
