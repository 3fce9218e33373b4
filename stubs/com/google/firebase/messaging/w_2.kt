// Stands in for a Firebase helper under a shrunk name: f writes one map entry as a field of an encoded object.
package com.google.firebase.messaging

import processing.OutputTarget

class w_2 {
    fun f(target: OutputTarget, entry: Map.Entry<*, *>) {
        target.add(entry.key as String, entry.value)
    }
}
