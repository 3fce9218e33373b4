package app.holder

/** Process-wide: whether the lifecycle listener is registered, and how many activities are started. */
class ActivityState {
    @JvmField var registered = false
    @JvmField var startedCount = 0
}
