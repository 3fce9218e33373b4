/*
 * Checks that LogWriter.logWarning reports the error through the HTTP transport the SDK sets up
 * and then passes a message to the pipeline's ErrorSink. The sentry.store.url system property
 * points that transport at a MockWebServer, so it is set before the SDK is built; restore clears
 * it and stops the server after each test.
 */
package app.logs

import app.core.ComponentHolder
import app.sentry.http.SentryHttpTransport
import cyrarix.core.CyraRixSdk
import dispatch.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import cyrarix.core.ServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LogWriterTest {
    @get:Rule val rule = ServerRule(setOf("key"))
    private val server = rule.server
    private val reports = MockWebServer()

    @After
    fun restore() {
        System.clearProperty("sentry.store.url")
        reports.shutdown()
    }

    @Test
    fun postsTheWarningThroughTheSdksTransportThenTellsTheSink() {
        reports.enqueue(MockResponse().setResponseCode(200))
        reports.start()
        System.setProperty("sentry.store.url", reports.url("/store/").toString())
        // The SDK is built only for its side effects; the writer below is never handed it.
        CyraRixSdk(listOf(LogService()), RuntimeEnvironment.getApplication(), server.url, "key", null, true, false, emptyMap(), Dispatcher())
        val sink = ArrayList<String>()
        val writer = LogWriter()
        // Only the ErrorSink part of the pipeline is filled, and the sink records "Could not take
        // logs data: " followed by the warning text.
        writer.pipeline = ComponentHolder(null as logcatconfig.LogcatSettings?, null as LogSource?, ErrorSink { sink.add(it) })
        writer.logWarning("boom", RuntimeException("x"))
        val request = reports.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.body.readUtf8().contains("\"level\":\"warning\""))
        assertEquals(listOf("Could not take logs data: boom"), sink)
        assertTrue(SentryHttpTransport.instance != null)
    }
}
