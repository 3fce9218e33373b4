// Stand-in for Compose UI's dragAndDropTarget factory: the target a drop node offers for an event, if any.
package platform

import draganddrop.DropEvent
import draganddrop.DropTarget

object DropTargets {
    var resolver: (DropEvent) -> DropTarget? = { null }
}
