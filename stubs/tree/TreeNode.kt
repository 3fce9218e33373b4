// Stand-in for Compose UI's LayoutNode as a modifier node sees it: the owner view it is attached to
// and its density.
package tree

import units.DensityScale

open class TreeNode {
    var owner: Any? = null
    @JvmField var density = DensityScale(1f)

    fun updateDensity(density: DensityScale) {
        this.density = density
    }
}
