// Stands in for CameraX's wait for the repeating request to start.
package requests

import completer.Completer

class RepeatingRequestWaiter {
  @JvmField
  var completer: Completer? = null
}
