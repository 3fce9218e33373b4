/*
 * SharedBuffers.create builds a MutableSharedFlow from a replay count, extra capacity and overflow
 * policy. BufferedFlow delegates to that buffer's onSubscription view, so onSubscribe runs for
 * each new collector once it is registered and before it receives values.
 */
package flows

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onSubscription

typealias DataStream = Flow<Any?>

object SharedBuffers {
  @JvmStatic
  fun create(replay: Int, extraCapacity: Int, overflow: BufferOverflow) = MutableSharedFlow<Any?>(replay, extraCapacity, overflow)
}

/** The buffer, running [onSubscribe] when a collector subscribes. */
class BufferedFlow(buffer: SharedFlow<Any?>, onSubscribe: suspend FlowCollector<Any?>.() -> Unit) : Flow<Any?> by buffer.onSubscription(onSubscribe)
