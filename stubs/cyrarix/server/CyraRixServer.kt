// Stands in for the CyraRix server on loopback: starts sessions, takes session metadata and event batches.
package cyrarix.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * POST /sessions starts a session for a known API key (answers its dispatcher, or an error code);
 * PUT /sessions/<token>/metadata and POST /sessions/<token>/events take a session's metadata and
 * event batches. The SDK's host argument is [url].
 */
class CyraRixServer(private val apiKeys: Set<String>) {
    private val mapper = ObjectMapper()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val ids = AtomicInteger()

    /** The start requests, metadata and event batches each session token got. */
    val starts = CopyOnWriteArrayList<JsonNode>()
    val metadata = ConcurrentHashMap<String, JsonNode>()
    val batches = ConcurrentHashMap<String, MutableList<JsonNode>>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.trim('/').split('/')
        val body = exchange.requestBody.readBytes()
        when {
            exchange.requestMethod == "POST" && parts == listOf("sessions") -> start(exchange, mapper.readTree(body))
            parts.size == 3 && parts[0] == "sessions" && parts[2] == "metadata" && exchange.requestMethod == "PUT" -> {
                metadata[parts[1]] = mapper.readTree(body)
                answer(exchange, 200, "{}")
            }
            parts.size == 3 && parts[0] == "sessions" && parts[2] == "events" && exchange.requestMethod == "POST" -> {
                batches.getOrPut(parts[1]) { CopyOnWriteArrayList() }.add(mapper.readTree(body))
                answer(exchange, 200, "{}")
            }
            else -> answer(exchange, 404, "{}")
        }
    }

    private fun start(exchange: HttpExchange, request: JsonNode) {
        val error = when {
            request["apiKey"]?.asText().isNullOrEmpty() || request["monitors"]?.size() == 0 -> "invalid-params"
            request["appInfo"]?.get("platform")?.asText() != "android" -> "platform-mismatch"
            request["apiKey"].asText() !in apiKeys -> "app-not-found"
            else -> null
        }
        if (error != null) {
            answer(exchange, 400, mapper.writeValueAsString(mapOf("code" to error)))
            return
        }
        starts.add(request)
        val id = ids.incrementAndGet()
        val token = request["presentConnectionToken"]?.takeIf { !it.isNull }?.asText() ?: "session-$id"
        answer(exchange, 200, mapper.writeValueAsString(mapOf(
            "dispatcherAddress" to "${url}sessions/$token/events", "sessionUrl" to "${url}sessions/$token",
            "id" to id, "connectionToken" to token)))
    }

    private fun answer(exchange: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    fun stop() = server.stop(0)
}
