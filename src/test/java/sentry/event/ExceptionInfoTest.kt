/*
 * Reads the value of each entry under values in the serialised ExceptionInfo.
 */
package sentry.event

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class ExceptionInfoTest {
    private fun messages(th: Throwable?) =
        ObjectMapper().valueToTree<com.fasterxml.jackson.databind.JsonNode>(ExceptionInfo(th))["values"].map { it["value"].asText() }

    @Test
    fun collectsTheCauseChainOutermostFirstAndStopsOnACycle() {
        assertEquals(listOf("outer", "inner"), messages(RuntimeException("outer", IllegalStateException("inner"))))
        val a = RuntimeException("a")
        val b = RuntimeException("b", a)
        // a and b are now each other's cause. Starting at b gives b then a, and the walk stops
        // when b comes round again.
        a.initCause(b)
        assertEquals(listOf("b", "a"), messages(b))
        assertEquals(emptyList<String>(), messages(null))
    }
}
