// Stands in for CameraX's operation-cancelled failure of a completer.
package errors

import completer.Completer

object ErrorReporter {
  @JvmStatic
  fun fail(message: String, completer: Completer) {
    completer.setException(IllegalStateException(message))
  }
}
