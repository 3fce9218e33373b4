/*
 * Holders for a paging state and its queued load events, each event tagged REFRESH, PREPEND or
 * APPEND.
 */
package app.paging

/** A paging presenter whose [source] holds its paging state. */
class PagingHolder(@JvmField val source: Source) {
    class Source(@JvmField val pagingState: Any)
}

/** The queued page events of a paging state. */
class PagingStateHolder {
    @JvmField
    val queue = EventQueue()

    class EventQueue {
        private val events = ArrayList<Any>()

        fun add(event: Any) {
            events.add(event)
        }

        // Returns a copy, so callers cannot change the queue and later adds do not appear in it.
        fun events(): List<Any> = ArrayList(events)
    }
}

enum class LoadKind { REFRESH, PREPEND, APPEND }

class LoadEvent(@JvmField val kind: LoadKind)
