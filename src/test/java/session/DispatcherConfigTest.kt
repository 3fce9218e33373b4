/*
 * Reads DispatcherConfig from JSON with the SDK's mapper settings. Extra keys are skipped, while a
 * missing creator property makes the read fail.
 */
package session

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.exc.MismatchedInputException
import org.junit.Assert.assertEquals
import org.junit.Test

class DispatcherConfigTest {
    // The mapper as CyraRixSdk configures it.
    private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES, true)

    @Test
    fun readsTheAnswerIgnoringUnknownKeys() {
        // The extra key is ignored because FAIL_ON_UNKNOWN_PROPERTIES is off.
        val config = mapper.readValue(
            """{"dispatcherAddress":"ws://d","sessionUrl":"u","id":7,"connectionToken":"t","extra":1}""",
            DispatcherConfig::class.java)
        assertEquals(7, config.id)
        assertEquals("ws://d", config.dispatcherAddress)
        assertEquals("t", config.connectionToken)
    }

    /**
     * Without id the creator lacks a property, and FAIL_ON_MISSING_CREATOR_PROPERTIES turns that
     * into a MismatchedInputException rather than a default value.
     */
    @Test(expected = MismatchedInputException::class)
    fun refusesAnAnswerWithoutId() {
        mapper.readValue("""{"dispatcherAddress":"ws://d","sessionUrl":"u","connectionToken":"t"}""", DispatcherConfig::class.java)
    }
}
