package compat

/** State checks. */
object StateAssert {
    @JvmStatic
    fun check(condition: Boolean) {
        kotlin.check(condition)
    }
}
