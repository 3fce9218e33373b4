// Stands in for firebase_core's app-to-message step (kind 8): completes the source with the app's message.
package common

import com.google.android.gms.tasks.TaskCompletionSource
import firebase.AppInstance
import firebasecore.AppMessage

class WorkerTask(
    @JvmField val host: Any?,
    @JvmField val app: Any?,
    @JvmField val source: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        val instance = app as AppInstance
        @Suppress("UNCHECKED_CAST")
        (source as TaskCompletionSource<Any?>).setResult(AppMessage(instance.name, instance.options))
    }
}
