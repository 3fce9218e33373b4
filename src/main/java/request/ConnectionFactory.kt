package request

import java.net.HttpURLConnection
import java.net.URL

/** Opens the analytics client's HTTP connections; a batch upload is gzipped when [gzip] is set. */
open class ConnectionFactory(private val gzip: Boolean) {
    open fun openConnection(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 20_000
        return connection
    }

    fun upload(apiHost: String): HttpURLConnection {
        val connection = openConnection("https://$apiHost/b")
        connection.setRequestProperty("Content-Type", "text/plain")
        if (gzip) {
            connection.setRequestProperty("Content-Encoding", "gzip")
        }
        connection.doOutput = true
        connection.requestMethod = "POST"
        connection.setChunkedStreamingMode(0)
        return connection
    }
}
