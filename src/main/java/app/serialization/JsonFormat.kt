package app.serialization

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** A JSON format and the serializers [module] it looks types up in. */
class JsonFormat(@JvmField val module: SerializersModule) {
    companion object {
        @JvmField
        val DEFAULT = JsonFormat(EmptySerializersModule())
    }
}
