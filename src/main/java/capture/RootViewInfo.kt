package capture

import android.graphics.Rect
import android.view.View
import android.view.WindowManager

/** One window's root view, where it sits on screen and its layout params. */
class RootViewInfo(
    @JvmField val view: View,
    @JvmField val rect: Rect,
    @JvmField val layoutParams: WindowManager.LayoutParams
)
