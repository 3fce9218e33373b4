package app.httpcache

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.*
import org.junit.Test

class HttpResponseTest {
    @Test
    fun withBodyCopiesWithDefaultsAndUnmodifiableHeaders() {
        val copy = HttpResponse("r1", null, "e", byteArrayOf(1), mutableMapOf("k" to "v"), null).withBody(ByteArray(0))
        assertEquals(HttpResponse("r1", 0, "e", ByteArray(0), mapOf("k" to "v"), 0L), copy)
        assertTrue(runCatching { (copy.headers as MutableMap<String, String>)["x"] = "y" }.isFailure)
        val json = ObjectMapper().readTree(ObjectMapper().writeValueAsString(copy))
        assertFalse(json.has("body"))
        assertEquals("e", json["error"].asText())
    }

    @Test
    fun withBodyFailsWithoutUidOrHeaders() {
        val noUid = runCatching { HttpResponse(null, 1, null, null, mapOf<String, String>(), 1L).withBody(null) }.exceptionOrNull()
        assertTrue(noUid is IllegalStateException && noUid.message == "requestUid can't be null")
        assertTrue(runCatching { HttpResponse("r", 1, null, null, null, 1L).withBody(null) }.exceptionOrNull() is NullPointerException)
    }
}
