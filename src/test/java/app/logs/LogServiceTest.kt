/*
 * Runs LogService inside a full CyraRixSdk against a ServerRule server and follows one logcat line
 * from a file to an uploaded session event. Building the SDK registers the service's handlers with
 * the dispatcher and installs its event factory as DebugFlags.handler, and stop removes that
 * handler again.
 */
package app.logs

import cyrarix.core.CyraRixSdk
import debug.DebugFlags
import dispatch.Dispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import cyrarix.core.ServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import requests.LogCommand
import requests.LogRequest
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LogServiceTest {
    @get:Rule val rule = ServerRule(setOf("key"))
    private val server = rule.server

    @Test
    fun registersItsHandlersAndSendsLogcatLinesAsSessionEvents() {
        // The line is written before the SDK starts, to the file named by the LOGCAT_LOG variable;
        // its "I" level comes out as INFO in the event.
        File(System.getenv("LOGCAT_LOG")).writeText("1700000000.123 I/Tag(42): hi\n")
        val service = LogService()
        val dispatcher = Dispatcher()
        val sdk = CyraRixSdk(listOf(service), RuntimeEnvironment.getApplication(), server.url, "key", null, true, false, emptyMap(), dispatcher)
        assertTrue((dispatcher.handlers[LogRequest::class.java] as LogRecordFactory).mode == 0)
        assertEquals(1, (dispatcher.handlers[LogCommand::class.java] as LogRecordFactory).mode)
        (sdk.sessionCore.coordinator.d as ScheduledExecutorService).submit {}.get(5, TimeUnit.SECONDS)
        // This is checked only after the empty task on the coordinator's executor has finished
        // within five seconds.
        assertSame(service.eventFactory, DebugFlags.handler)
        val token = sdk.sessionCore.currentSession!!.connectionToken
        val deadline = System.currentTimeMillis() + 5000
        // Uploads are asynchronous, so this polls every 50 ms, for up to 5 seconds, for a batch
        // under the session's connection token.
        while (server.batches[token] == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val event = server.batches[token]!!.first()["events"][0]
        assertEquals("logs.log", event["name"].asText())
        assertEquals("INFO", event["event"]["level"].asText())
        assertEquals("hi", event["event"]["message"].asText())
        service.stop()
        assertNull(DebugFlags.handler)
    }
}
