/*
 * notNull throws a message-less NullPointerException on null; otherwise it returns value
 * unchanged.
 */
package checks

/** Null checks. */
object Require {
    @JvmStatic
    fun <T> notNull(value: T?): T = value ?: throw NullPointerException()
}
