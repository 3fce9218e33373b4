// Stands in for a scheduled future's handle.
package future

import java.util.concurrent.Future

class ScheduledTask(@JvmField val future: Future<*>) {
    fun cancel(mayInterrupt: Boolean) = future.cancel(mayInterrupt)
}
