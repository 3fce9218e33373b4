/*
 * MARKER is a bare Any, so only an identity check recognises it.
 */
package pathing

/** Stands at a JSON path level that prints nothing. */
object PathSentinel {
  @JvmField
  val MARKER = Any()
}
