// Stands in for Material's HeaderBehavior: flings a header with its scroller.
package scrolling

import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout

open class ScrollBehavior {
  @JvmField
  var scroller: OverScroller? = null

  @JvmField
  var offset = 0

  /**
   * Unclamped here; Material's HeaderBehavior keeps the offset between its bounds.
   */
  open fun applyScroll(parent: CoordinatorLayout, header: View, newOffset: Int): Int {
    val consumed = offset - newOffset
    offset = newOffset
    header.translationY = newOffset.toFloat()
    return consumed
  }
}
