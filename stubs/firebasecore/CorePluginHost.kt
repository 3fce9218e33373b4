// Stands in for firebase_core's Android plugin: its context and the auth domains set per app.
package firebasecore

import android.content.Context

class CorePluginHost(@JvmField val context: Context) {
    companion object {
        @JvmField
        val customAuthDomains = HashMap<String, String>()
    }
}
