/*
 * Exposes kotlinx.serialization's StructureKind.LIST as a static field for Java callers.
 */
package kinds

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

object ListKind {
  @JvmField
  val INSTANCE: SerialKind = StructureKind.LIST
}
