/*
 * Exposes a SETUP response's track id and its possibly null timing through two accessors.
 */
package streaming

/** An RTSP SETUP response: the track it set up and the RTP timing it carried, if any. */
class StreamResponse(private val trackId: String, private val timing: Any?) {
    fun timing(): Any? = timing

    fun trackId(): String = trackId
}
