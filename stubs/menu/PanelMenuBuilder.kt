// Stands in for AppCompat's MenuBuilder: change dispatch can be suspended while the menu is rebuilt.
package menu

import android.view.Menu

abstract class PanelMenuBuilder : Menu {
    @JvmField var dispatchSuspended = false

    fun suspendChangeDispatch() {
        dispatchSuspended = true
    }

    /**
     * Only clears the flag, whereas MenuBuilder's startDispatchingItemsChanged also sends any item
     * changes held back while suspended.
     */
    fun resumeChangeDispatch() {
        dispatchSuspended = false
    }
}
