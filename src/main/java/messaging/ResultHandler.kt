/*
 * sendError reorders its arguments, passing code, message and details to the result's b.
 */
package messaging

import gb.q_2

/** Answers a Flutter method call through its result. */
class ResultHandler(private val result: q_2) {
    fun sendError(details: Any?, code: String?, message: String?) {
        result.b(code, message, details)
    }
}
