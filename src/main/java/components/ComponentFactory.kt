package components

import app.firebase.bridge.FirebaseComponents
import clientconfig.ClientConfig
import handling.ErrorHandler
import session.MetricsSink
import handling.ResultCallback
import session.SessionConfig

/** A factory whose role is selected by [kind]; kind 3 is the metrics sink used with a public key. */
open class ComponentFactory(@JvmField val kind: Int) : ClientConfig, MetricsSink, ErrorHandler {
    @JvmField var publicKey: String? = null

    override fun createSessionConfig(name: String): SessionConfig = FirebaseComponents(3)

    /** The session's built-in requests have no answer here beyond refusing unknown ones. */
    override fun handleResult(request: Any?, callback: ResultCallback) {
        if (request == null) callback.onError("CyraRix: request must be not null")
    }

    override fun onSuccess(result: Any?) {}
}
