// Stand-in for Compose UI's DragAndDropEvent: draganddrop.DropEvent, the platform drag event.
package dragdrop

typealias DropEvent = draganddrop.DropEvent
