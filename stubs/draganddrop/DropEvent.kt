// Stand-in for Compose UI's DragAndDropEvent: the platform drag event.
package draganddrop

import android.view.DragEvent

class DropEvent(val dragEvent: DragEvent)
