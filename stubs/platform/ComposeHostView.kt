// Stand-in for Compose UI's AndroidComposeView: the owner view, its drag-and-drop manager and the group holding
// interop views (made on first use).
package platform

import android.content.Context
import android.widget.FrameLayout

class ComposeHostView(context: Context) : FrameLayout(context) {
    val dragAndDropManager = DragDropManager()
    val androidViewsHandler by lazy { FrameLayout(context).also { addView(it) } }
}
