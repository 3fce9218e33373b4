// Stand-in for Compose UI's DragAndDropNode: attached or not, its child drop nodes and its targets.
package dragdrop

class DropTargetNode {
    @JvmField var attached = true
    @JvmField var lastChildTarget: DropTargetNode? = null
    @JvmField var currentTarget: Any? = null
    @JvmField val children = ArrayList<DropTargetNode>()

    val node get() = this
}
