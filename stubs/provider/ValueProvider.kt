// Stands in for Dagger's DoubleCheck: makes its value once, on first get.
package provider

import app.inject.Provider

class ValueProvider(private val factory: Provider) : Provider {
    private var value: Any? = null
    private var made = false

    @Synchronized
    override fun get(): Any? {
        // Unlike Dagger's DoubleCheck, a reentrant get is not checked.
        if (!made) {
            value = factory.get()
            made = true
        }
        return value
    }
}
