// Stands in for Material's AppBarLayout: lift-on-scroll state and its behavior (members under their shrunk names).
package com.google.android.material.appbar

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import scrolling.ScrollBehavior

open class AppBarLayout(context: Context) : LinearLayout(context) {
  /** Lifts on scroll. */
  @JvmField
  var v = false

  @JvmField
  var lifted = false

  /** Sets the lifted state; true when it changed. */
  fun e(lift: Boolean): Boolean {
    val changed = lifted != lift
    lifted = lift
    return changed
  }

  /** Whether the scrolling view has scrolled off its top. */
  fun f(scrolling: View?) = scrolling != null && (scrolling.canScrollVertically(-1) || scrolling.scrollY > 0)

  open class BaseBehavior<T : AppBarLayout> : ScrollBehavior() {
    @JvmField
    var settled = false

    /** Settles the bar at the end of a fling. */
    fun C(parent: CoordinatorLayout, layout: T) {
      settled = true
    }

    companion object {
      /** The first child of the parent that is not an app bar. */
      @JvmStatic
      fun z(parent: CoordinatorLayout): View? = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { it !is AppBarLayout }
    }
  }
}
