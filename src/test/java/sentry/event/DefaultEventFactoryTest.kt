/*
 * Builds a CyraRixSdk against the rule's test server and takes the DefaultEventFactory it installs
 * as the event store of SentryHttpTransport.instance. It then checks the JSON of one created
 * event.
 */
package sentry.event

import com.fasterxml.jackson.databind.ObjectMapper
import cyrarix.core.CyraRixSdk
import cyrarix.core.Monitor
import dispatch.Dispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import cyrarix.core.ServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.sentry.http.SentryHttpTransport

@RunWith(RobolectricTestRunner::class)
class DefaultEventFactoryTest {
    @get:Rule val rule = ServerRule(emptySet())
    private val server = rule.server

    @Test
    fun describesTheErrorWithDeviceAppAndSdkContexts() {
        // A monitor whose start and stop do nothing, so the SDK has one monitor to hold and no
        // side work to run.
        val idle = object : Monitor() {
            override fun getName() = "idle"
            override fun start() {}
            override fun stop() {}
        }
        CyraRixSdk(listOf(idle), RuntimeEnvironment.getApplication(), server.url, "token", null, true, false, emptyMap(), Dispatcher())
        val factory = SentryHttpTransport.instance!!.eventStore as DefaultEventFactory
        val json = ObjectMapper().readTree(ObjectMapper().writeValueAsString(factory.createEvent("warning", Exception("m"))))
        // event_id must be 32 lowercase hex characters, and message and level come from the
        // exception and the given level.
        assertTrue(json["event_id"].asText().matches(Regex("[0-9a-f]{32}")))
        assertEquals("m", json["message"].asText())
        assertEquals("warning", json["level"].asText())
        // The contexts must carry the string 1.5.0 and the server URL that was passed to the SDK.
        assertTrue(json["contexts"].toString().contains("1.5.0"))
        assertTrue(json["contexts"].toString().contains(server.url))
    }
}
