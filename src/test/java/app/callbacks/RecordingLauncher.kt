/*
 * Test double for ResultLauncher that keeps every launch input in call order and records whether
 * unregister was called.
 */
package app.callbacks

import result.ResultLauncher

class RecordingLauncher : ResultLauncher() {
    val launched = mutableListOf<Any?>()
    var unregistered = false

    override fun launch(input: Any?) {
        launched += input
    }

    override fun unregister() {
        unregistered = true
    }
}
