package app.httpcache

import androidx.appcompat.widget.x_2
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.*
import org.junit.Test

class HttpRequestTest {
    private fun request(body: ByteArray?) = x_2().apply {
        a = "u1"; b = "http://h/p"; c = "GET"; d = body; e = mapOf("k" to "v")
    }.d()

    @Test
    fun equalByFieldsAndBodyBytesAndSerialises() {
        assertEquals(request(byteArrayOf(1, 2)), request(byteArrayOf(1, 2)))
        assertEquals(request(byteArrayOf(1, 2)).hashCode(), request(byteArrayOf(1, 2)).hashCode())
        assertTrue(request(null).toString().endsWith("sizes=null}"))
        val json = ObjectMapper().readTree(ObjectMapper().writeValueAsString(request(byteArrayOf(1, 2))))
        assertEquals(listOf("body", "headers", "method", "uid", "url"), json.fieldNames().asSequence().toList().sorted())
        assertEquals("AQI=", json["body"].asText())
    }
}
