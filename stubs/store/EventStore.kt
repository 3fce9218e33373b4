// Stands in for datatransport's SQLite event store and its synchronization guard: events kept per target.
package store

import transport.EventRecord
import transport.TransportTarget

class EventStore {
    @JvmField
    val events = LinkedHashMap<TransportTarget, MutableList<EventRecord>>()

    @Synchronized
    fun runGuarded(section: Runnable) = section.run()

    fun persist(target: TransportTarget, event: EventRecord) {
        // Memory only; datatransport writes events to SQLite.
        events.getOrPut(target) { ArrayList() }.add(event)
    }
}
