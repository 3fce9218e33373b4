package adapter

import consumer.Consumer
import kotlinx.coroutines.flow.FlowCollector

/** Hands each emitted value on: kind 6 to a Consumer, kind 7 to a suspend function. */
class CollectorAdapter(val target: Any, val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            6 -> (target as Consumer<Any?>).accept(value)
            else -> (target as suspend (Any?) -> Unit)(value)
        }
    }
}
