// Stand-in for a producer coroutine's state: the results it posts and its lazily made resource.
package resource

import lazyinit.Uninitialized

class ResourceHolder(create: () -> Any?) {
    @JvmField val results = Results()
    @JvmField val lazyResource = LazyResource(create)

    class Results {
        @JvmField val posted = ArrayList<Any?>()

        fun post(result: Any?) {
            posted += result
        }
    }

    class LazyResource(private val create: () -> Any?) {
        @JvmField var rawValue: Any? = Uninitialized.INSTANCE

        val value: Any?
            get() {
                if (rawValue === Uninitialized.INSTANCE) rawValue = create()
                return rawValue
            }
    }
}
