/*
 * Wraps a function reference as a two-argument callable that forwards an app state change to the
 * receiver's listener. When the state is enabled it calls onEnabled, and otherwise onDisabled.
 */
package app.analytics

import app.callbacks.ResumeHandle
import app.core.AppState
import app.coroutine.SuspendCallable
import kotlin.jvm.internal.AdaptedFunctionReference

class StateChangeHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
): AdaptedFunctionReference(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), Function2<Any?, Any?, Any?>, SuspendCallable {
    /**
     * If the listener is null, nothing is called. It always returns Unit at once and never resumes
     * through the second argument.
     */
    override fun invoke(state: Any?, continuation: Any?): Any? {
        val appState = state as AppState
        val resumeHandle = continuation as ResumeHandle
        when {
            appState.enabled -> with(this.receiver as DeviceHandler) {
                listener?.onEnabled()
            }
            else -> with (this.receiver as DeviceHandler) {
                listener?.onDisabled()
            }
        }
        return Unit
    }
}
