/*
 * ValueFlow delegates every MutableStateFlow member to the wrapped state and adds emitValue, a
 * non-suspending setter; mutableFlowOf builds one from a start value.
 */
package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** A state flow whose value [emitValue] replaces. */
class ValueFlow(state: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by state {
  fun emitValue(value: Any?) {
    this.value = value
  }
}

object Flows {
  @JvmStatic
  fun mutableFlowOf(value: Any?) = ValueFlow(MutableStateFlow(value))
}
