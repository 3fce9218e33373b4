/*
 * Helpers for Segment analytics events. One picks the serializer for a class; the other writes a
 * single primitive value into a nested object of an event's context.
 */
package app.events

import app.serialization.JsonElements
import com.segment.analytics.kotlin.core.BaseEvent
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.json.JsonObject

object EventContexts {
    /** The module's serializer for [type], else the type's own. */
    @JvmStatic
    @OptIn(InternalSerializationApi::class)
    fun <T : Any> serializer(module: SerializersModule, type: KClass<T>): KSerializer<T> = module.getContextual(type) ?: type.serializer()

    /**
     * Puts [value], encoded by [serializer] as a primitive, under [key] in the context's
     * [parentKey] object, beside that object's other entries.
     */
    @JvmStatic
    fun <T> put(event: BaseEvent, parentKey: String, key: String, value: T, serializer: KSerializer<T>) {
        // The encoder keeps only the last primitive it is handed, so a serializer that writes
        // several values leaves just the last one.
        val encoder = PrimitiveEncoder()
        serializer.serialize(encoder, value)
        // A missing entry under parentKey, or one that is not an object, starts from an empty
        // object, which then replaces it.
        val parent = (event.context[parentKey] as? JsonObject).orEmpty()
        // Builds new maps and reassigns context, and key overwrites any existing entry. For
        // example, {"app":{"a":1}} with key "b" and value 2 gives "app" both "a" and "b", where
        // "b" holds the primitive made from the text "2".
        event.context = JsonObject(event.context + (parentKey to JsonObject(parent + (key to JsonElements.primitive(encoder.value?.toString())))))
    }

    private class PrimitiveEncoder : AbstractEncoder() {
        override val serializersModule = EmptySerializersModule()
        var value: Any? = null

        override fun encodeValue(value: Any) {
            this.value = value
        }

        override fun encodeNull() {
            value = null
        }
    }
}
