package completion

import app.core.ComponentHolder
import kotlinx.coroutines.flow.MutableSharedFlow

/** Kind 24: when the collect job ends, a null marks the end of the holder's shared buffer. */
class CaseHandler(private val holder: ComponentHolder, private val kind: Int) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    (holder.second as MutableSharedFlow<Any?>).tryEmit(null)
  }
}
