// Stand-in for the coroutine-to-future bridge: the future a coroutine completes.
package futures

import java.util.concurrent.CompletableFuture

class FutureBridge {
    @JvmField val future = Future()

    class Future : CompletableFuture<Any?>() {
        fun setFailure(error: Throwable) = completeExceptionally(error)
    }
}
