/*
 * A cold flow: each collect starts a new collection of source and hands every value to an
 * EventCollector built with kind 9, the downstream collector and type.
 */
package filter

import app.events.EventCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The values of [source] that are instances of the KClass in [type] (kind 4).
 */
class FilteredFlow(val source: Flow<*>, val type: Any, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(EventCollector(9, collector, type))
    }
}
