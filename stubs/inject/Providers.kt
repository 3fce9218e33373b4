// Stands in for Dagger's DoubleCheck and InstanceFactory as Google's datatransport runtime uses them.
package inject

import android.content.Context
import app.inject.Factory
import app.inject.Provider
import provider.ValueProvider

object Providers {
    @JvmStatic
    fun cached(factory: Provider): ValueProvider = ValueProvider(factory)
}

/** Hands out the context it was made with. */
class ValueFactory(@JvmField val context: Context) : Factory {
    override fun get(): Any = context
}

/** A factory of the values of its parts, each part that is a provider resolved on every get. */
open class PartsFactory(private vararg val parts: Any?) : Factory {
    override fun get(): Any = parts.map { if (it is Provider) it.get() else it }
}
