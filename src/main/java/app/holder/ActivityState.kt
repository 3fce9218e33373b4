/*
 * Plain mutable fields: registered starts false and idleTimer starts null until other code sets
 * them.
 */
package app.holder

import idle.IdleTimer

/** Process-wide: whether the lifecycle listener is registered, and the session's idle timer it hands starts and stops to. */
class ActivityState {
    @JvmField var registered = false
    @JvmField var idleTimer: IdleTimer? = null
}
