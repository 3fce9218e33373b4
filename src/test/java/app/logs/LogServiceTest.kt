package app.logs

import cyrarix.core.CyraRixSdk
import debug.DebugFlags
import dispatch.Dispatcher
import k6.MonitorEvent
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
import records.LogLevel
import records.LogRecord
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
        File(System.getenv("LOGCAT_LOG")).writeText("1700000000.123 I/Tag(42): hi\n")
        val service = LogService()
        val dispatcher = Dispatcher()
        val sdk = CyraRixSdk(listOf(service), RuntimeEnvironment.getApplication(), server.url, "key", null, true, false, emptyMap(), dispatcher)
        assertTrue((dispatcher.handlers[LogRequest::class.java] as LogRecordFactory).mode == 0)
        assertEquals(1, (dispatcher.handlers[LogCommand::class.java] as LogRecordFactory).mode)
        (sdk.sessionCore.coordinator.d as ScheduledExecutorService).submit {}.get(5, TimeUnit.SECONDS)
        assertSame(service.eventFactory, DebugFlags.handler)
        val deadline = System.currentTimeMillis() + 5000
        var record: LogRecord? = null
        while (record == null && System.currentTimeMillis() < deadline) {
            record = sdk.sessionCore.messageDispatcher.outbox.map { (it as MonitorEvent).event }.filterIsInstance<LogRecord>().firstOrNull()
            Thread.sleep(50)
        }
        assertEquals(LogLevel.INFO, record!!.level)
        assertEquals("hi", record.message)
        service.stop()
        assertNull(DebugFlags.handler)
    }
}
