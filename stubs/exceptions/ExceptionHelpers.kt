// Stand-in for kotlinx.coroutines' undelivered-element and exception-handler helpers.
package exceptions

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

object ExceptionHelpers {
    /** Calls the function with the value; its failure is returned, added to an earlier one if given. */
    @Suppress("UNCHECKED_CAST")
    fun callCatching(function: Function1<*, *>?, value: Any?, previous: Throwable?): Throwable? {
        try {
            (function as ((Any?) -> Any?)?)?.invoke(value)
        } catch (e: Throwable) {
            // A plain RuntimeException here, where kotlinx.coroutines raises its
            // UndeliveredElementException with the same message.
            if (previous == null) return RuntimeException("Exception in undelivered element handler for $value", e)
            previous.addSuppressed(e)
        }
        return previous
    }

    @OptIn(InternalCoroutinesApi::class)
    fun handle(context: CoroutineContext, failure: Throwable) = handleCoroutineException(context, failure)
}
