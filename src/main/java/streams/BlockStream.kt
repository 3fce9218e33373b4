package streams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A cold flow that runs [block] for each collector. */
class BlockStream(block: suspend FlowCollector<Any?>.() -> Unit) : Flow<Any?> by flow(block)
