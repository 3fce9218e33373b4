/*
 * Checks that ErrorCode reads and writes its wire names, such as dispatchers-not-available and
 * app-locked, instead of its constant names. A plain ObjectMapper fails on a name that ErrorCode
 * does not list.
 */
package session

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorCodeTest {
    @Test
    fun readsWireNames() {
        assertEquals(ErrorCode.NO_DISPATCHERS, ObjectMapper().readValue("\"dispatchers-not-available\"", ErrorCode::class.java))
        assertEquals("\"app-locked\"", ObjectMapper().writeValueAsString(ErrorCode.APP_LOCKED))
    }

    @Test(expected = InvalidFormatException::class)
    fun refusesAnUnlistedCode() {
        ObjectMapper().readValue("\"gone\"", ErrorCode::class.java)
    }
}
