/*
 * An open base class: onEvent ignores its value and listener returns this, until a subclass
 * overrides them.
 */
package app.misc

/** A listener registered with an executor; kind 29 is the SDK's session-timeout callback, its target the SDK. */
open class ListenerCallback(@JvmField val target: Any?, @JvmField val kind: Int) {
    open fun onEvent(value: Any?) {}

    /** The listener this callback hands on to: the callback itself unless it names another. */
    open val listener: Any?
        get() = this
}
