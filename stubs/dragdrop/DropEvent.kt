// Stand-in for Compose UI's DragAndDropEvent (only its type is used here).
package dragdrop

class DropEvent
