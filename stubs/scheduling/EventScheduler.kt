// Stands in for datatransport's DefaultScheduler: finds the backend of an event and stores the event for it.
package scheduling

import java.util.concurrent.Executor
import java.util.logging.Logger

class EventScheduler(@JvmField val backendRegistry: Map<String, Any>, @JvmField val guard: Any) {
    /** Where scheduling runs. */
    @JvmField
    var executor: Executor = Executor { it.run() }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger("DefaultScheduler")
    }
}
