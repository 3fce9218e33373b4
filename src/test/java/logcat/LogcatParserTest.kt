/*
 * Feeds single logcat lines to LogcatParser and checks the record it builds through
 * LogRecordFactory: date, level, tag and message. It covers epoch lines, threadtime lines with the
 * second argument true, and text that fits neither.
 */
package logcat

import app.logs.LogRecordFactory
import app.logs.LogService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import records.LogLevel
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LogcatParserTest {
    private val factory = LogRecordFactory(LogService(), 2)

    @Test
    fun readsEpochLines() {
        val record = LogcatParser(factory, false).parse("1710500000.123 I/MyTag( 1234): hello")
        assertEquals(1710500000123L, record.date)
        assertEquals(LogLevel.INFO, record.level)
        assertEquals("hello", record.message)
    }

    @Test
    fun readsThreadtimeLinesOnOldDevicesAndFallsBackToTheRawLine() {
        val record = LogcatParser(factory, true).parse("03-15 10:20:30.123  1234  5678 I MyTag   : hello world")
        // The line has no year, so only the month and the second are checked. Calendar months
        // count from 0, and 03 must give MARCH.
        val date = Calendar.getInstance().apply { timeInMillis = record.date }
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH))
        assertEquals(30, date.get(Calendar.SECOND))
        assertEquals(LogLevel.INFO, record.level)
        assertEquals("MyTag", record.tag)
        assertEquals("hello world", record.message)
        // A pid and tid of 1 are no level, and a colon in the message is no end of the tag.
        val init = LogcatParser(factory, true).parse("03-15 10:20:30.126     1     1 I init    : started: ok")
        assertEquals(listOf("init", "started: ok"), listOf(init.tag, init.message))
        // Text in no known format still yields a record, with level VERBOSE and the whole line as
        // its message.
        val raw = LogcatParser(factory, false).parse("random text")
        assertEquals(LogLevel.VERBOSE, raw.level)
        assertEquals("random text", raw.message)
    }
}
