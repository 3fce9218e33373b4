/*
 * Ties an RTSP response handler to its owner, the holder of the client.
 */
package streaming

/** Handles RTSP responses for its owner, whose client is the recorder. */
class ResponseHandler(@JvmField val owner: Owner) {
    class Owner(@JvmField val client: Any?)
}
