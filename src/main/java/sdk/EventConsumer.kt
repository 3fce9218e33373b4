package sdk

import com.google.firebase.messaging.w_2
import counters.AtomicCounter
import events.EventBatch
import outbox.PendingMessage

/** Where the heartbeat (SharedStateHolder mode 6) sends a batch: the socket when connected, else the outbox. */
interface EventConsumer {
    val connection: w_2
    val requestCounter: AtomicCounter
    val encoder: Encoder
    val socket: Socket
    val outbox: Outbox

    /** An encoded message: its kind (1 text), payload and headers. */
    class Message(@JvmField val kind: Int, @JvmField val payload: ByteArray, @JvmField val meta: Map<String, String>?)

    fun interface Encoder {
        fun encode(batch: EventBatch): Message
    }

    fun interface Socket {
        fun send(message: Message)
    }

    fun interface Outbox {
        fun enqueue(message: PendingMessage)
    }
}
