// Stands in for the Flutter engine's deferred-component channel handler (kind 2). This engine has no deferred-component manager, so installs fail and states are unknown.
package handlers

import app.worker.SharedStateHolder
import gb.MethodCall
import gb.MethodCallHandler
import gb.q_2

class CallHandler(@JvmField val channel: SharedStateHolder, @JvmField val kind: Int) : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: q_2) {
        val component = call.a<String>("componentName")
        when (call.a) {
            "installDeferredComponent" -> result.b("DeferredComponentManager", "No deferred-component manager to install $component", null)
            "getDeferredComponentInstallState" -> result.a("unknown")
            "uninstallDeferredComponent" -> result.a(null)
            else -> result.c()
        }
    }
}
