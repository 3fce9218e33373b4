/*
 * Wraps an HTTP client, an event store and a JSON mapper behind ErrorReportSink, and stores each
 * newly built transport in a shared companion field. The static send POSTs a JSON string with
 * fixed headers to the URL from the sentry.store.url system property, or its default, through the
 * transport's client. Any status other than 200 becomes a ConnectException.
 */
package app.sentry.http

import com.fasterxml.jackson.databind.ObjectMapper
import network.HttpClient
import network.HttpExecutor
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.RequestBody
import storage.DefaultEventStore
import storage.EventStore
import threading.NamedThreadFactory
import java.net.ConnectException
import java.net.URL
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class SentryHttpTransport(
        client: HttpClient,
        store: DefaultEventStore,
        mapper: ObjectMapper
) : ErrorReportSink {
    @JvmField
    val httpClient: HttpExecutor = client

    @JvmField
    val eventStore: EventStore = store

    @JvmField
    val objectMapper: ObjectMapper = mapper

    /**
     * One worker thread, from a factory that wraps the default factory and receives the class's
     * hash code.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(
            NamedThreadFactory(Executors.defaultThreadFactory(), SentryHttpTransport::class.java.hashCode())
    )

    init {
        // Overwrites any earlier value, so the companion holds the most recently constructed
        // transport.
        instance = this
    }

    companion object {
        @JvmField
        var instance: SentryHttpTransport? = null

        /**
         * Posts a JSON event to the error reporting endpoint; fails if the response code is not 200.
         */
        @JvmStatic
        fun send(transport: SentryHttpTransport, json: String) {
            val headers = HashMap<String, String>()
            headers["Content-Encoding"] = "UTF-8"
            headers["Content-Type"] = "application/json"
            headers["Accepted"] = "application/json"
            headers["X-Sentry-Auth"] =
                    "Sentry sentry_version=7,sentry_client=sentry.java.android/2.0.0,sentry_key=YOUR_SENTRY_KEY"
            headers["User-Agent"] = "sentry.java.android/2.0.0"
            val url = URL(System.getProperty("sentry.store.url", "https://reports.example/api/9/store/"))
            // The constructor fills this field from an HttpClient, so casting it back succeeds.
            val client = transport.httpClient as HttpClient
            val builder = Request.Builder()
            builder.url(url)
            builder.headers(headers.toHeaders())
            val body = RequestBody.create(HttpClient.JSON_MEDIA_TYPE, json)
            builder.post(body)
            val response = client.execute(builder.build())
            // Other success codes, such as 201 or 204, also throw here.
            if (response.code != 200) {
                throw ConnectException(response.message)
            }
        }
    }
}
