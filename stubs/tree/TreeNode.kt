// Stand-in for Compose UI's LayoutNode as a modifier node sees it: the owner view it is attached to.
package tree

open class TreeNode {
    var owner: Any? = null
}
