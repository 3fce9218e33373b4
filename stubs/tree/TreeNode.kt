// Stand-in for Compose UI's LayoutNode: its density.
package tree

import units.DensityScale

class TreeNode {
    @JvmField var density = DensityScale(1f)

    fun updateDensity(density: DensityScale) {
        this.density = density
    }
}
