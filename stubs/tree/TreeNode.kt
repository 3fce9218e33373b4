// Stand-in for Compose UI's LayoutNode as a modifier node sees it: the owner view it is attached to
// and its density.
package tree

import unit.Density

open class TreeNode {
    var owner: Any? = null
    @JvmField var density = Density(1f)

    fun updateDensity(density: Density) {
        this.density = density
    }
}
