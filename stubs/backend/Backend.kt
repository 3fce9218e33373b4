// Stands in for Google datatransport's backend configuration and the context it is created with.
package backend

import android.content.Context

class BackendConfig

class BackendContext(@JvmField val context: Context, @JvmField val config: BackendConfig)
