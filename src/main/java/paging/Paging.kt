/*
 * Parts of a lazily started, shared collection kept in a ComponentHolder: second holds the
 * MutableSharedFlow, third the flow read downstream, and fourth the collect Job. SubscribeBlock
 * starts that Job when a collector subscribes, CollectJob copies the source into the shared flow,
 * and DownstreamBlock forwards values until a null arrives. StateSnapshot keeps the last load
 * states and PageBuffer the pages seen.
 */
package paging

import app.core.ComponentHolder
import flows.DataStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlin.coroutines.Continuation

/** Load states of a paged list, as last seen. */
class StateSnapshot {
  @JvmField
  var states: CombinedState? = null
}

class CombinedState(@JvmField val refresh: Any?, @JvmField val prepend: Any?, @JvmField val append: Any?)

/** The pages seen so far. */
class PageBuffer {
  @JvmField
  val pages = ArrayList<Any?>()
}

/** Collects the source into the holder's shared buffer. */
class CollectJob(private val src: DataStream, private val holder: ComponentHolder, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // emit may suspend when the shared flow's buffer is full and its policy is to suspend, which
    // slows the source down.
    src.collect { (holder.second as MutableSharedFlow<Any?>).emit(it) }
  }
}

/** Starts the holder's lazy collect job when the first collector subscribes. */
class SubscribeBlock(private val holder: ComponentHolder, continuation: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
  /**
   * Job.start only starts a job that has not started yet, so later subscribers leave it running
   * and the call just returns false.
   */
  override suspend fun invoke(collector: FlowCollector<Any?>) {
    (holder.fourth as Job).start()
  }
}

/** Hands the shared values on downstream until the source ends (a null value). */
class DownstreamBlock(private val holder: ComponentHolder, continuation: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
  /**
   * A null ends collection and is not forwarded; for example, a, b, null, c yields a, b.
   */
  override suspend fun invoke(collector: FlowCollector<Any?>) {
    (holder.third as Flow<Any?>).takeWhile { it != null }.collect { collector.emit(it) }
  }
}
