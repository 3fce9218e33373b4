package outbox

/** A message kept for the session until the socket is connected. */
class PendingMessage(
    @JvmField val id: Int,
    @JvmField val requestId: Int,
    @JvmField val sessionId: Int,
    @JvmField val kind: Int,
    @JvmField val payload: ByteArray,
    @JvmField val meta: Map<String, String>?,
)
