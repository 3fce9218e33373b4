/*
 * Checks that collectInto returns a function which, when run in a coroutine scope, passes each
 * flow value to the consumer in order.
 */
package app.flow

import consumer.Consumer
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowCollectorTest {
    @Test
    fun collectsInOrder() {
        val seen = mutableListOf<Int>()
        runBlocking { flowOf(1, 2, 3).collectInto(Consumer { seen += it })(this) }
        assertEquals(listOf(1, 2, 3), seen)
    }
}
