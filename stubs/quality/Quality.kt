// Stands in for CameraX's video qualities and the fallback rule used when none is supported.
package quality

object VideoQuality {
  const val LOWEST = 0
  const val HIGHEST = 1
  const val SD = 4
  const val HD = 5
  const val FHD = 6
  const val UHD = 8

  @JvmField
  val ALL = listOf(LOWEST, HIGHEST, SD, HD, FHD, UHD)
}

class Fallback(private val name: String) {
  override fun toString() = name

  companion object {
    @JvmField
    val NONE = Fallback("NONE")
  }
}

typealias FallbackRule = Fallback
