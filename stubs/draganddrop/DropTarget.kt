// Stand-in for Compose UI's DragAndDropTarget: takes a drop.
package draganddrop

fun interface DropTarget {
    fun onDrop(event: DropEvent): Boolean
}
