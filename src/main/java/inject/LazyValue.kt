/*
 * Exposes one nullable value through a read-only property.
 */
package inject

/** Hands out an instance made or found later. */
interface LazyValue {
    val instance: Any?
}
