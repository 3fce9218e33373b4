/*
 * notNull hands the value to checks.Checks.checkNotNull and drops any result.
 */
package guards

object Guard {
    @JvmStatic
    fun notNull(value: Any?) {
        checks.Checks.checkNotNull(value)
    }
}
