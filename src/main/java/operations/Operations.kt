/*
 * A listener with two outcomes: onSuccess takes an untyped value, onFailure an OperationException.
 */
package operations

class OperationException(message: String?) : Exception(message)

interface OperationListener {
  fun onSuccess(obj: Any?)

  fun onFailure(error: OperationException)
}
