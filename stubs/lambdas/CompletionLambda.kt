// Stands in for kotlinx.coroutines' actor completion lambda: tells the callback, then closes the actor's mailbox (kind 18).
package lambdas

import actor.UndeliveredHandler
import app.worker.SharedStateHolder
import callbacks.CompletionCallback
import kotlinx.coroutines.channels.Channel

class CompletionLambda(
    @JvmField val callback: CompletionCallback,
    @JvmField val holder: SharedStateHolder,
    @JvmField val undelivered: UndeliveredHandler,
    @JvmField val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        callback.onComplete(cause)
        (holder.tertiary as Channel<*>).close(cause)
    }
}
