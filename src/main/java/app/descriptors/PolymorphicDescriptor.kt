/*
 * Wraps a serial descriptor and delegates everything to it except the serial name, which also
 * carries the base class's simple name.
 */
package app.descriptors

import kotlin.reflect.KClass
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/** [original] tied to the base class [context], whose name it carries. */
@OptIn(SealedSerializationApi::class)
class PolymorphicDescriptor(private val original: SerialDescriptor, @JvmField val context: KClass<*>) : SerialDescriptor by original {
    /**
     * For example, "Foo" with base class Base gives "Foo<Base>", and a class without a simple name
     * gives "Foo<null>".
     */
    override val serialName = "${original.serialName}<${context.simpleName}>"
}
