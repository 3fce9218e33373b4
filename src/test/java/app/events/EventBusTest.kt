/*
 * Checks the event bus. A subscriber registered after a post still receives the earlier event of
 * its own type, and events of other types are filtered out. Cancelling the returned job stops
 * delivery. Each event also carries its own id, which equality ignores.
 */
package app.events

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metric.MetricEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EventBusTest {
    @Test
    fun subscriberGetsOnlyItsTypeUntilCancelled() = runBlocking {
        val bus = EventBus()
        bus.post(ProfileIdentifiedEvent("u1"))
        bus.post(ScreenViewedEvent("home"))
        val got = Channel<Any?>(Channel.UNLIMITED)
        val job = bus.subscribe(ScreenViewedEvent::class) { got.send(it) }
        assertEquals(ScreenViewedEvent("home"), withTimeout(5000) { got.receive() })
        job.cancel()
        bus.post(ScreenViewedEvent("later"))
        // The delay gives a still-live subscription time to deliver, so an empty channel shows
        // that the cancel took effect.
        delay(300)
        assertTrue(got.isEmpty)
    }

    @Test
    fun eventsHaveTheirOwnIdButEqualByTheirFields() {
        val a = ScreenViewedEvent("a")
        val b = ScreenViewedEvent("a")
        assertNotEquals(a.id, b.id)
        assertEquals(a, b)
        assertEquals(TrackPushMetricEvent("d", MetricEvent.Opened, "t"), TrackPushMetricEvent("d", MetricEvent.Opened, "t"))
    }
}
