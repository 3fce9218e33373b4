/*
 * Being a fun interface, it can be passed as a Kotlin lambda.
 */
package cameraimpl

/** Hears a state change. */
fun interface StateListener {
    fun onStateChanged(state: Any?)
}
