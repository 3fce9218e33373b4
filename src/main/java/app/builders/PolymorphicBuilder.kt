package app.builders

import app.serializers.PolymorphicHolder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** Fills a polymorphic descriptor: a "type" name and a "value" looked up by the base class of [holder]. */
class PolymorphicBuilder(private val holder: PolymorphicHolder, @JvmField val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${holder.context.simpleName}>", SerialKind.CONTEXTUAL))
    }
}
