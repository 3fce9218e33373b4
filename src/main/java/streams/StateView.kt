package streams

import kotlinx.coroutines.flow.StateFlow

/** A read-only view of a state flow. */
class StateView(state: StateFlow<Any?>, kind: Int) : StateFlow<Any?> by state
