// Stands in for datatransport's DefaultScheduler: finds the backend of an event and stores the event for it.
package scheduling

import java.util.logging.Logger

class EventScheduler(@JvmField val backendRegistry: Map<String, Any>, @JvmField val guard: Any) {
    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger("DefaultScheduler")
    }
}
