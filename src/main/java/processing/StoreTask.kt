package processing

import scheduling.EventScheduler
import store.EventStore
import transport.EventRecord
import transport.TransportTarget

/** Kind 1: stores [event] for [target] in the scheduler's event store. */
class StoreTask(
    private val scheduler: EventScheduler,
    private val target: TransportTarget,
    private val event: EventRecord,
    @Suppress("unused") private val kind: Int
) : Runnable {
    override fun run() {
        (scheduler.guard as EventStore).persist(target, event)
    }
}
