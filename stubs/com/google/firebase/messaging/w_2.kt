// Stands in for a Firebase helper under a shrunk name: f writes one map entry as a field of an encoded object.
// The SDK's request router has the same name: a maps each request class to the consumer that t registers.
package com.google.firebase.messaging

import processing.OutputTarget
import java.util.concurrent.ConcurrentHashMap

class w_2 {
    @JvmField
    var a: Any? = ConcurrentHashMap<Any, Any>()

    @Suppress("UNCHECKED_CAST")
    fun t(cls: Class<*>, consumer: Any) {
        (a as MutableMap<Any, Any>)[cls] = consumer
    }

    fun f(target: OutputTarget, entry: Map.Entry<*, *>) {
        target.add(entry.key as String, entry.value)
    }
}
