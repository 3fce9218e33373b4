// Stands in for FFmpegKit's sessions.
package media

import callbacks.SessionCallback

class CallbackSession(@JvmField val command: String, @JvmField val completeCallback: SessionCallback?) {
  @JvmField
  var state = "CREATED"
}

class ExecuteSession(@JvmField val command: String) {
  @JvmField
  var state = "CREATED"
}

class StatisticsSession(@JvmField val command: String) {
  @JvmField
  var state = "CREATED"
}
