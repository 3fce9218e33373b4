/*
 * check is an instance method with an empty body; any value, null included, returns at once.
 */
package helpers

/** Navigation options and extras pass as they are: nothing in them is checked. */
object ArgChecks {
    fun check(value: Any?) {}
}
