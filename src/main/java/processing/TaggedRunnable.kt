package processing

import cameraimpl.StateListener

/** Kind 15: tells [target] (a StateListener) the state in [value]. */
class TaggedRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        (target as StateListener).onStateChanged(value)
    }
}
