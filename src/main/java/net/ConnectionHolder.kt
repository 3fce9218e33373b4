/*
 * close shuts the stream first, when there is one, then disconnects; if the stream's close throws,
 * disconnect is skipped.
 */
package net

import java.io.Closeable
import java.net.HttpURLConnection

/** An open HTTP connection with the stream to write to or read from; closing closes both. */
class ConnectionHolder(@JvmField val connection: HttpURLConnection, @JvmField val stream: Closeable?) : Closeable {
    override fun close() {
        stream?.close()
        connection.disconnect()
    }
}
