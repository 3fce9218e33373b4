/*
 * Holds the set of keys a device quirk applies to.
 */
package tags

/** A device quirk tagged with the keys it applies to. */
class TaggedQuirk(private val keys: Set<Any?>) {
    fun keys(): Set<Any?> = keys
}
