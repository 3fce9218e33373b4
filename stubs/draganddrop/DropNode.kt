// Stand-in for Compose UI's DragAndDropNode: attached or not, its bounds in the owner, and the target of this session.
package draganddrop

import android.graphics.RectF
import tree.TraversableNode
import tree.TreeNode

class DropNode(val bounds: RectF = RectF()) : TreeNode(), TraversableNode {
    var isAttached = false
    var activeTarget: DropTarget? = null
}
