/*
 * A check that accepts any value, null included, and has no effect.
 */
package verify

object Verify {
    /** Reads a value that may be absent; nothing is required of it. */
    @JvmStatic
    fun check(value: Any?) {
    }
}
