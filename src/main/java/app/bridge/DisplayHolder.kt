package app.bridge

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/** Finds the default display through [context]. */
class DisplayHolder(private val context: Context) {
    fun compute(): Display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
}
