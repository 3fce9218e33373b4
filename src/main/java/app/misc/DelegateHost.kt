/*
 * A functional interface, so a lambda can supply the delegate.
 */
package app.misc

/** Hands out the delegate whose state StateBundleProvider kind 0 saves. */
fun interface DelegateHost {
    fun getDelegate(): Any?
}
