package adapter

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that hands each value on to its action; kind 7 holds a suspend function.
 */
class CollectorAdapter(val action: Any, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (action as suspend (Any?) -> Unit).invoke(value)
    }
}
