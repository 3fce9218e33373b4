// Stand-in for Compose UI's requireOwner.
package tree

object Owners {
    fun requireOwner(node: TreeNode): Any = checkNotNull(node.owner) { "The node is not attached to an owner" }
}
