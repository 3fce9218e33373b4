/*
 * Adapts Android's action mode callback to the text menu by forwarding each call to it.
 */
package app.menu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** The callback View.startActionMode takes: hands each call to [menu], and its dismiss callback on destroy. */
class TextActionModeCallback(private val menu: TextActionMenu) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        this.menu.onCreateActionMode(mode, menu)
        // Always true, so the action mode starts whatever the menu did with it.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = this.menu.onPrepareActionMode(mode, menu)

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem) = menu.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode?) {
        // The mode has ended, so the menu's dismiss callback runs.
        menu.dismissCallback()
    }
}
