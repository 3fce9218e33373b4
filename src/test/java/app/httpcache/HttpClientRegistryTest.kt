package app.httpcache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

class HttpClientRegistryTest {
    @Test
    fun oneFlutterClientListeningOnTheSharedDispatcher() {
        val client = HttpClientRegistry.getClient()
        assertSame(client, HttpClientRegistry.getClient())
        assertEquals("flutter_client_io", client.name)
        assertSame(HttpClientRegistry.dispatcher, client.listener)
        assertTrue(HttpClientRegistry.dispatcher.listeners is CopyOnWriteArrayList<*>)
    }
}
