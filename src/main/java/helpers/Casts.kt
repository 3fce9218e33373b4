/*
 * check throws a NullPointerException without a message for null and returns otherwise.
 */
package helpers

/** Checks that a value handed through an untyped slot is there. */
object Casts {
    @JvmStatic
    fun check(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
