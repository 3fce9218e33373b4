// Stands in for the Flutter engine's MethodChannel.Result under its full member names.
package channel

import gb.q_2

/** A Flutter result: success is a, error b and notImplemented c. */
interface MethodResult : q_2 {
  fun success(result: Any?) = a(result)

  fun error(code: String?, message: String?, details: Any?) = b(code, message, details)

  fun notImplemented() = c()

  /**
   * Flutter's Result has no such method.
   */
  fun complete() = success(null)
}
