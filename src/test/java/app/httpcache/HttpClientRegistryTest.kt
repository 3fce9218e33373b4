package app.httpcache

import org.junit.Assert.*
import org.junit.Test

class HttpClientRegistryTest {
    @Test
    fun oneFlutterClientListeningOnTheSharedDispatcher() {
        val client = HttpClientRegistry.getClient()
        assertSame(client, HttpClientRegistry.getClient())
        assertEquals("flutter_client_io", client.name)
        assertSame(HttpClientRegistry.dispatcher, client.listener)
    }
}
