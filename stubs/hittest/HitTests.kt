// Stand-in for Compose UI's drag-and-drop hit test: whether a packed position lies in a node's bounds.
package hittest

import draganddrop.DropNode

object HitTests {
    fun contains(node: DropNode, position: Long) =
        node.bounds.contains(Float.fromBits((position ushr 32).toInt()), Float.fromBits(position.toInt()))
}
