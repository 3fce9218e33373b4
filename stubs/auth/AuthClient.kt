// Stands in for Play services' auth client: its logger and the binder call it runs.
package auth

import android.os.IBinder
import playcore.PlayLogger

object AuthClient {
  @JvmField
  val logger = PlayLogger("GoogleAuthUtil")
}

/** Implementers override one of the two names. */
interface BinderCall {
  fun call(binder: IBinder): Any? = callService(binder)

  fun callService(binder: IBinder): Any? = call(binder)
}
