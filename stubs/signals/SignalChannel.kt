// Stand-in for Compose UI's apply-signal channel: a conflated kotlinx channel.
package signals

import kotlinx.coroutines.channels.Channel

class SignalChannel {
    @JvmField val channel = Channel<Any>(Channel.CONFLATED)

    fun offer(element: Any) = channel.trySend(element).isSuccess
}
