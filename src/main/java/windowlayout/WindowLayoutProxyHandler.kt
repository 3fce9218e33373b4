/*
 * Dispatches proxy calls by method name and argument count, so only the four listed calls are
 * answered and any other call throws.
 */
package windowlayout

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * Backs a java.util.function.Consumer proxy: accept(value) hands the value, cast to [klass], to
 * [consumer]; equals, hashCode and toString answer for the proxy itself.
 */
class WindowLayoutProxyHandler(private val klass: KClass<*>, private val consumer: WindowLayoutConsumer) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when {
        // Class.cast throws ClassCastException when the value is not a klass instance, while null
        // passes through; the consumer's Unit result is returned.
        method.name == "accept" && args?.size == 1 -> consumer.accept(klass.java.cast(args[0]))
        // Equal only to the very same proxy object.
        method.name == "equals" && args?.size == 1 -> proxy === args[0]
        // The hash comes from the consumer's identity, not the proxy's.
        method.name == "hashCode" && args == null -> System.identityHashCode(consumer)
        method.name == "toString" && args == null -> consumer.toString()
        else -> throw UnsupportedOperationException("Unexpected method call object:$proxy, method: $method, args: $args")
    }
}
