package app.signal

import kotlinx.coroutines.channels.Channel

/** A conflated signal: [channel] takes sends without suspending. */
class SignalHolder {
    @JvmField
    val channel = Signal()

    class Signal {
        @JvmField
        val received = Channel<Unit>(Channel.CONFLATED)

        fun send(signal: Unit) {
            received.trySend(signal)
        }
    }
}
