package app.webview.pigeon

import android.view.View
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

object PigeonCodec {
    /** Sets [value] as the tag of [view]. */
    @JvmStatic
    fun attach(view: View, value: Any?) {
        view.tag = value
    }

    @JvmStatic
    @OptIn(InternalSerializationApi::class)
    fun createDescriptor(name: String, kind: SerialKind, parts: Array<SerialDescriptor>, builder: (ClassSerialDescriptorBuilder) -> Unit) =
        buildSerialDescriptor(name, kind, *parts, builder = builder)

    /** The hash of [descriptor] with its type parameters [parts]: its name, the parts, and its elements' names and kinds. */
    @JvmStatic
    fun wrap(descriptor: SerialDescriptor, parts: Array<SerialDescriptor>): Int {
        var result = 31 * descriptor.serialName.hashCode() + parts.contentHashCode()
        result = 31 * result + descriptor.elementDescriptors.fold(1) { hash, it -> 31 * hash + it.serialName.hashCode() }
        return 31 * result + descriptor.elementDescriptors.fold(1) { hash, it -> 31 * hash + it.kind.hashCode() }
    }
}
