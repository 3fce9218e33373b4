package app.session

import app.session.state.ConnectionState

/** A socket session: whether it is enabled and who hears of its state. */
interface SessionController {
    val enabled: Boolean
    val stateListener: StateListener

    fun interface StateListener {
        fun onStateChanged(state: ConnectionState)
    }
}
