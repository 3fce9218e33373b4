// Stand-in for Compose UI's AndroidViewHolder: the group holding an interop view, drawing flag set while it draws.
package interop

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ViewHolder(context: Context, val view: View) : FrameLayout(context) {
    var drawing = false

    init {
        addView(view)
    }
}
