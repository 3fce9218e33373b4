package app.observers

import androidx.lifecycle.LifecycleObserver

/** Observes a lifecycle on behalf of [target]; [kind] tells which. */
class LifecycleAdapter(@JvmField val target: Any, @JvmField val kind: Int) : LifecycleObserver
