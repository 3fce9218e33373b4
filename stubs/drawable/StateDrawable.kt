// Stands in for AppCompat's state-list drawable: applyState picks the drawable for the current state.
package drawable

import android.graphics.drawable.Drawable

abstract class StateDrawable : Drawable() {
    abstract fun applyState(force: Boolean)
}
