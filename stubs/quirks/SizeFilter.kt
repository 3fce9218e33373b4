// Stands in for CameraX's size filter built from the device quirks: the sizes they name.
package quirks

import workarounds.ExcludedSizes

class SizeFilter(@JvmField val quirks: List<*>) {
  @JvmField
  val sizes = quirks.flatMap { (it as ExcludedSizes).sizes }.toSet()
}
