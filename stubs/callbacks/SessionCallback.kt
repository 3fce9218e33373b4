// Stands in for FFmpegKit's session complete callback.
package callbacks

import media.CallbackSession

class SessionCallback(@JvmField val listener: Listener) {
  fun interface Listener {
    fun onSessionComplete(session: CallbackSession)
  }
}
