// Stands in for CameraX's one-shot runnable: runs its delegate at most once.
package executor

import java.util.concurrent.atomic.AtomicReference

class OneShotRunnable(delegate: Runnable) : Runnable {
    @JvmField val delegate = AtomicReference<Runnable?>(delegate)

    override fun run() {
        delegate.getAndSet(null)?.run()
    }
}
