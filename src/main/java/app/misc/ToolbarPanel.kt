package app.misc

import android.view.Menu
import android.view.Window

/** A toolbar's options panel: the window callback that fills it and its menu. */
class ToolbarPanel(@JvmField val windowCallback: Window.Callback, @JvmField val menu: Menu) {
    /**
     * Returns the menu given at construction, never a new one.
     */
    fun obtainMenu(): Menu = menu
}
