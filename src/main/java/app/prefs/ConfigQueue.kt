package app.prefs

import java.util.concurrent.ConcurrentLinkedQueue

/** Configurations sent to the Dart side that it has not yet acknowledged. */
class ConfigQueue {
  @JvmField
  val pending = ConcurrentLinkedQueue<Any?>()
}
