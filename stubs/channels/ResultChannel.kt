// Stand-in for kotlinx.coroutines' BufferedChannel as its internals see it, on a real unlimited channel: poll
// gives the next element, ClosedResult once closed and drained, or null when empty.
package channels

import kotlinx.coroutines.channels.Channel

class ResultChannel {
    private val channel = Channel<Any?>(Channel.UNLIMITED)

    fun send(element: Any?) = channel.trySend(element).isSuccess

    fun close(cause: Throwable?) = channel.close(cause)

    fun poll(): Any? {
        val result = channel.tryReceive()
        return when {
            result.isSuccess -> result.getOrNull()
            result.isClosed -> ClosedResult(result.exceptionOrNull())
            else -> null
        }
    }
}
