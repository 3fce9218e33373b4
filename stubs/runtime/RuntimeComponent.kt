// Stands in for the datatransport runtime component and its factories.
package runtime

import app.inject.Factory
import factories.TripleFactory
import inject.PartsFactory
import inject.ValueFactory
import provider.ValueProvider
import java.util.concurrent.Executors

class RuntimeComponent {
    @JvmField var executorProvider: ValueProvider? = null
    @JvmField var contextFactory: ValueFactory? = null
    @JvmField var registryProvider: ValueProvider? = null
    @JvmField var storeSetupFactory: TripleFactory? = null
    @JvmField var storeProvider: ValueProvider? = null
    @JvmField var runtimeProvider: ValueProvider? = null
}

/** Kind 0 the runtime, 1 the scheduler, 2 the event store. */
class CompositeFactory(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, @JvmField val kind: Int) : PartsFactory(a, b, c, d, e)

class ExecutorFactory : Factory {
    /**
     * A bare single-thread executor; datatransport wraps it in a SafeLoggingExecutor that logs
     * task exceptions.
     */
    override fun get(): Any = Executors.newSingleThreadExecutor()

    companion object {
        @JvmField val instance = ExecutorFactory()
    }
}
