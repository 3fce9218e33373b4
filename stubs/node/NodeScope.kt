// Stand-in for Compose UI's layout node and the scope it measures its content in.
package node

import measure.MeasureScope
import unit.LayoutDirection

class LayoutNode(var layoutDirection: LayoutDirection)

class NodeScope(val node: LayoutNode) : MeasureScope {
    override val layoutDirection: LayoutDirection get() = node.layoutDirection
}
