/*
 * Provides a zero-argument function that always returns null, shared through a static instance.
 */
package app.lambda

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NullSupplier(arity: Int) : Lambda<Nothing?>(arity), Function0<Nothing?> {
    override fun invoke(): Nothing? = null

    companion object {
        @JvmField
        val instance: NullSupplier = NullSupplier(0)
    }
}
