/*
 * A single-method source that returns a value, possibly null, each time get is called.
 */
package supply

/** Something that hands out one value on request. */
interface ValueSource {
    fun get(): Any?
}
