// Stands in for Flutter's MethodChannel with a codec and task queue; gb.MethodChannel does the work.
package channel

import gb.p_2
import messaging.BinaryMessenger
import queue.TaskQueue

class MethodChannel(messenger: BinaryMessenger, name: String, codec: StandardCodec, queue: TaskQueue?) {
    private val channel = gb.MethodChannel(messenger, name)

    fun setCallHandler(handler: p_2?) = channel.setMethodCallHandler(handler)
}
