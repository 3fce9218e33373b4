// Stands in for a scheduled flush of a buffered sink.
package flush

import java.io.Flushable

class PendingFlush(@JvmField val sink: Flushable) {
    @JvmField var isScheduled = false
}
