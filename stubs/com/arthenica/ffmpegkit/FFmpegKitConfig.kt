// Stands in for FFmpegKit's configuration: runs sessions (the native library is not here, so each just completes).
package com.arthenica.ffmpegkit

import callbacks.SessionCallback
import media.CallbackSession
import media.ExecuteSession
import media.StatisticsSession

object FFmpegKitConfig {
  /** The global complete callback. */
  @JvmField
  var l: SessionCallback? = null

  @JvmStatic
  fun i(session: CallbackSession, timeout: Int?) {
    session.state = "COMPLETED"
  }

  @JvmStatic
  fun e(session: ExecuteSession) {
    session.state = "COMPLETED"
  }

  @JvmStatic
  fun f(session: StatisticsSession) {
    session.state = "COMPLETED"
  }
}
