// Stands in for the paging library's internals: load states, page events and the channel pages are sent on.
package app.state

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.SendChannel

interface PagingLoadState

interface PagingEvent

class PagingCollectJob(val context: CoroutineContext)

typealias PagingEventSink = SendChannel<PagingEvent>
