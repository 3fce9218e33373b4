package app.httpcache

import org.junit.Assert.*
import org.junit.Test

class NamedClientTest {
    @Test
    fun equalWhenListenersAreEqual() {
        val listener = object : httpcapture.HttpListener {
            override fun onRequest(id: String, request: HttpRequest) {}
            override fun onResponse(id: String, response: HttpResponse) {}
        }
        val a = NamedClient().apply { this.listener = listener }
        val b = NamedClient().apply { this.listener = listener }
        assertEquals(a, b)
        assertEquals("flutter_client_io".hashCode() * 31 + listener.hashCode(), a.hashCode())
        assertEquals(NamedClient(), NamedClient())
    }
}
