/*
 * Wraps a UUID, a random one when null is given; toString drops the four hyphens, turning the
 * 36-character form into 32 hex digits.
 */
package traces

import java.util.UUID

/** A trace id; a new random one when none is given. */
class TraceId(uuid: UUID?) {
  @JvmField
  val value: UUID = uuid ?: UUID.randomUUID()

  override fun toString() = value.toString().replace("-", "")
}
