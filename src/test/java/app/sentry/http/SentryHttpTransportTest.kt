/*
 * Runs SentryHttpTransport against a local MockWebServer whose store URL is passed through the
 * sentry.store.url system property. setUp must start the server before its URL can be read, and
 * tearDown clears the property before shutdown so no later test sees a stale URL. One test checks
 * the method, path, body and the content type, user agent and auth headers of a posted event. The
 * other checks that any status other than 200 becomes a ConnectException.
 */
package app.sentry.http

import com.fasterxml.jackson.databind.ObjectMapper
import network.HttpClient
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import sentry.event.SentryEvent
import sentry.event.EventFactory
import java.net.ConnectException

class SentryHttpTransportTest {
    private val server = MockWebServer()
    /**
     * The factory never builds events; these tests only hand raw JSON strings to send.
     */
    private val events = object : EventFactory {
        override fun createEvent(level: String, exception: Throwable): SentryEvent? = null
    }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("sentry.store.url", server.url("/api/9/store/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("sentry.store.url")
        server.shutdown()
    }

    private fun transport() = SentryHttpTransport(HttpClient(OkHttpClient()), events, ObjectMapper())

    @Test
    fun postsTheEventWithItsAuthHeadersAndTheLastInstanceIsShared() {
        server.enqueue(MockResponse().setResponseCode(200))
        // Two transports are built so the identity check shows the static instance follows the
        // most recently constructed transport, not the first.
        transport()
        val transport = transport()
        assertSame(transport, SentryHttpTransport.instance)

        SentryHttpTransport.send(transport, """{"event_id":"x"}""")

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/9/store/", request.path)
        assertEquals("""{"event_id":"x"}""", request.body.readUtf8())
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"))
        assertEquals("sentry.java.android/2.0.0", request.getHeader("User-Agent"))
        // The auth header carries the protocol version, a client name equal to the User-Agent
        // value, and the key, joined by commas.
        assertEquals("Sentry sentry_version=7,sentry_client=sentry.java.android/2.0.0,sentry_key=YOUR_SENTRY_KEY", request.getHeader("X-Sentry-Auth"))
    }

    @Test
    fun failsOnAnyAnswerButTwoHundred() {
        // 202 counts as success in HTTP, yet the transport rejects it, and the reason phrase
        // Queued becomes the exception message.
        server.enqueue(MockResponse().setResponseCode(202).setStatus("HTTP/1.1 202 Queued"))
        try {
            SentryHttpTransport.send(transport(), "{}")
            fail()
        } catch (e: ConnectException) {
            assertEquals("Queued", e.message)
        }
    }
}
