/*
 * Checks that the list collector drives its flag from a repository's added and removed events. The
 * flag is true while some added event has no matching removal.
 */
package app.events

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EventListCollectorTest {
    @Test
    fun flagStaysTrueWhileAnAddedEventIsNotRemoved() = runBlocking {
        val a = EventAdded()
        val b = EventAdded()
        val flag = MutableStateFlow(false)
        // flowOf ends after its last value, so invoke returns once the flag is final.
        EventListCollector(EventRepositoryImpl(flowOf(a, b, EventRemoved(a))), flag).invoke(this)
        assertTrue(flag.value)
        EventListCollector(EventRepositoryImpl(flowOf(a, EventRemoved(a))), flag).invoke(this)
        assertFalse(flag.value)
    }
}
