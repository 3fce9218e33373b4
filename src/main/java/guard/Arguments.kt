/*
 * check throws IllegalArgumentException when condition is false and otherwise returns.
 */
package guard

/** Argument checks. */
object Arguments {
    @JvmStatic
    fun check(condition: Boolean) {
        require(condition)
    }
}
