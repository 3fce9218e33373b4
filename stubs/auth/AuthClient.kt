// Stands in for Play services' auth client: its logger and the binder call it runs.
package auth

import android.os.IBinder
import playcore.PlayLogger

object AuthClient {
  @JvmField
  val logger = PlayLogger("GoogleAuthUtil")
}

interface BinderCall {
  fun call(binder: IBinder): Any?
}
