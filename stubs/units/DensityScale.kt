// Stand-in for Compose UI's Density: pixels per dp.
package units

data class DensityScale(@JvmField val density: Float) {
    fun pixelsPerDp() = density
}
