package app.storage

/** A compressed run of events kept for sending. */
class Packet(
    @JvmField val startSequenceId: Int,
    @JvmField val endSequenceId: Int,
    @JvmField val sessionId: Int,
    @JvmField val realSize: Long,
    @JvmField val compressionType: Byte,
    @JvmField val data: ByteArray,
)
