/*
 * Tracks an RTSP session: its id, null until set, and a Session that sets up queued tracks one at
 * a time through its setUp callback.
 */
package streaming

/** An RTSP client's session: its id, and the setup state of its tracks. */
class VideoRecorder {
    class Registry {
        @JvmField
        val entries = LinkedHashMap<String, Any?>()
    }

    class Tracks {
        @JvmField
        val registry = Registry()
    }

    class Session(private val pendingTracks: ArrayDeque<String>, private val setUp: (String) -> Unit) {
        @JvmField
        val tracks = Tracks()

        @JvmField
        var timingReceived = false

        /** Sets up the next pending track; with none left, the session is ready to play. */
        fun continueSetup() {
            pendingTracks.removeFirstOrNull()?.let(setUp)
        }
    }

    @JvmField
    var sessionId: String? = null

    /**
     * The default session has an empty queue and a no-op setUp, so continueSetup does nothing
     * until a real session replaces it.
     */
    @JvmField
    var session = Session(ArrayDeque()) {}
}
