// Stand-in for Compose UI's traverseDescendants over drop nodes: depth first, skipping a subtree or
// stopping as the visitor answers.
package tree

import dragdrop.DropTargetNode

object NodeTraversal {
    @JvmStatic
    fun visitDescendants(node: DropTargetNode, visitor: (Any?) -> Any?): Boolean {
        for (child in node.children) {
            when (visitor(child)) {
                TraversalAction.CancelTraversal -> return false
                TraversalAction.ContinueTraversal -> if (!visitDescendants(child, visitor)) return false
                else -> {}
            }
        }
        return true
    }
}
