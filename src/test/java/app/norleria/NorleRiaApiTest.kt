/*
 * Checks the API descriptor's name and that its client builder is a NorleRiaClientFactory of kind
 * 0.
 */
package app.norleria

import org.junit.Assert.assertEquals
import org.junit.Test

class NorleRiaApiTest {
    @Test
    fun describesTheApi() {
        assertEquals("NorleRia.API", NorleRiaApi.API.name)
        assertEquals(0, (NorleRiaApi.API.clientBuilder as NorleRiaClientFactory).kind)
    }
}
