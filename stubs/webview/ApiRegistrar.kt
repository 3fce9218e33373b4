// Stands in for the webview_flutter Pigeon registrar: the messenger and a codec that sends objects by instance id.
package webview

import java.io.ByteArrayOutputStream
import java.util.IdentityHashMap
import messaging.BaseCodec
import messaging.BinaryMessenger
import messaging.MessageCodec

open class ApiRegistrar(@JvmField val messenger: BinaryMessenger) {
    private val instances = IdentityHashMap<Any, Long>()

    /**
     * Ids start at 0 and are kept forever, while Pigeon's instance manager starts host ids at
     * 65536 and holds instances weakly.
     */
    fun instanceId(instance: Any): Long = synchronized(instances) { instances.getOrPut(instance) { instances.size.toLong() } }

    fun codec(): MessageCodec<Any?> = object : BaseCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value == null || value is String || value is Number || value is Boolean || value is List<*> || value is Map<*, *>) {
                super.writeValue(stream, value)
            } else {
                stream.write(128)
                super.writeValue(stream, instanceId(value))
            }
        }
    }

    /** The same codec, as the Pigeon channels of the HTTP-auth and cookie APIs take it. */
    fun messageCodec(): MessageCodec<Any?> = codec()
}
