/*
 * Serialises a StartSessionRequest and checks its JSON names. Fields taken from DeviceInfo land
 * under appInfo, monitors become id and enable pairs, and metadata passes through.
 */
package session

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.LinkedList

class StartSessionRequestTest {
    @Test
    fun serialisesDeviceAndMonitorsUnderTheWireNames() {
        val device = DeviceInfo("Pixel", "P7", "14", "dev", "key", "phone", "App", "1.0", "7", "com.x", "ICON", true)
        val monitors = LinkedList(listOf(MonitorInfo("logs")))
        val json = ObjectMapper().readTree(ObjectMapper().writeValueAsString(
            StartSessionRequest("api", "tok", device, monitors, mapOf("user" to "42"), "flutter")))
        // protocolVersion 2, a null sdkPublicKey, enable true and OSName Android are not among the
        // arguments, so the request supplies them itself.
        assertEquals(2, json["protocolVersion"].asInt())
        assertEquals(true, json["sdkPublicKey"].isNull)
        assertEquals("""[{"id":"logs","enable":true}]""", json["monitors"].toString())
        val app = json["appInfo"]
        assertEquals("7", app["buildNumber"].asText())
        assertEquals("ICON", app["icon"].asText())
        assertEquals("Android", app["OSName"].asText())
        assertEquals(true, app["isRealDevice"].asBoolean())
        assertEquals("42", json["metadata"]["user"].asText())
    }
}
