package app.descriptors

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/** [original] with the descriptors of its type parameters, [parts]. */
@OptIn(SealedSerializationApi::class)
class PigeonDescriptor(original: SerialDescriptor, @JvmField val parts: Array<SerialDescriptor>) : SerialDescriptor by original
