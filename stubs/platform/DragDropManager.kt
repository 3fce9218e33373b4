// Stand-in for Compose UI's AndroidDragAndDropManager: the nodes interested in the current session.
package platform

import draganddrop.DropNode

class DragDropManager {
    val interestedNodes = mutableSetOf<DropNode>()
}
