package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** An observer that registers itself on [lifecycle]. */
class ObserverHolder(@JvmField val lifecycle: Lifecycle) : LifecycleObserver
