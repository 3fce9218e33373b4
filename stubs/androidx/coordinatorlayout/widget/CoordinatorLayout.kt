// Stands in for androidx's CoordinatorLayout.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.widget.FrameLayout

open class CoordinatorLayout(context: Context) : FrameLayout(context)
