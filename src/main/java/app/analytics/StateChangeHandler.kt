package app.analytics

import app.callbacks.ResumeHandle
import app.core.AppState
import app.coroutine.SuspendCallable
import kotlin.jvm.internal.a_2

class StateChangeHandler(
    state: Int,
    tag: Any?,
    intent: Class<*>,
    userState: String,
    id: String,
    onAuthActionReceived: Int
): a_2(
    state,
    tag,
    intent,
    userState,
    id,
    onAuthActionReceived
), Function2<Any?, Any?, Any?>, SuspendCallable {
    /**
     * The arguments must be an AppState and a ResumeHandle, and the receiver a DeviceHandler.
     * Otherwise the casts throw.
     */
    override fun invoke(intent: Any?, userState: Any?): Any? {
        val jsonObject = intent as AppState
        val continuation = userState as ResumeHandle
        when {
            jsonObject.enabled -> with(this.receiver as DeviceHandler) {
                // A null listener means the state change is ignored.
                listener?.onEnabled()
            }
            else -> with (this.receiver as DeviceHandler) {
                listener?.onDisabled()
            }
        }
        // Returns Unit directly, without suspending.
        return Unit
    }
}
