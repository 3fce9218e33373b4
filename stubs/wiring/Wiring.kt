// Stands in for datatransport runtime wiring: the keyed backend registry factory and the work initializer.
package wiring

import inject.PartsFactory

class KeyedFactory(@JvmField val kind: Int, context: Any?, creation: Any?) : PartsFactory(context, creation)

class InitializerFactory {
    @JvmField var executor: Any? = null
    @JvmField var store: Any? = null
    @JvmField var scheduler: Any? = null
    @JvmField var storeGuard: Any? = null
}
