// Stand-in for Compose UI's Density: unit.Density, pixels per dp.
package units

typealias DensityScale = unit.Density
