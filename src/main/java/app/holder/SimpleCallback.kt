/*
 * run does nothing, so only kind tells these callbacks apart.
 */
package app.holder

/** A callback with nothing to do; [kind] names its call site. */
class SimpleCallback(@JvmField val kind: Int) : Runnable {
    override fun run() {}
}
