/*
 * Always throws; the Nothing return type lets a call stand where a value is expected.
 */
package failures

object Failures {
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
