package app.flow

import adapter.CollectorAdapter
import consumer.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Builds a coroutine body that collects this flow into [collector].
 */
fun <T> Flow<T>.collectInto(collector: Consumer<T>): suspend CoroutineScope.() -> Unit = {
    collect(CollectorAdapter(collector, 6))
}
