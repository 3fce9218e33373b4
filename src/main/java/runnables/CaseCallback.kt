package runnables

import app.core.ComponentHolder
import futures.FutureCallback

/** Kind 4: a capture request that fails while pending is dropped from its capture node. */
class CaseCallback(private val kind: Int, private val holder: ComponentHolder, private val request: Any?) : FutureCallback {
  override fun onSuccess(result: Any?) {}

  override fun onFailure(error: Throwable) {
    if (holder.second === request) {
      holder.second = null
    }
  }
}
