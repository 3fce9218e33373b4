/*
 * Builds and syncs a floating text action menu from four optional callbacks: copy, paste, cut and
 * select all. onCreateActionMode adds items for the callbacks that are set. onPrepareActionMode
 * re-syncs the items after callbacks change. onActionItemClicked runs the matching callback and
 * closes the mode.
 */
package app.menu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.actions.MultiActionLambda
import app.errors.MissingBranchException
import app.holder.TextFormat
import app.text.TextState

class TextActionMenu(
    dismissCallback: MultiActionLambda
) {
    val dismissCallback: () -> Any? = dismissCallback
    /**
     * Starts at TextState.DEFAULT.
     */
    var state: TextState = TextState.DEFAULT
    var onCopy: (() -> Unit)? = null
    var onPaste: (() -> Unit)? = null
    var onCut: (() -> Unit)? = null
    var onSelectAll: (() -> Unit)? = null
    companion object {
        @JvmStatic
        fun addMenuItem(menu: Menu, format: Int) {
            // The id serves as both item id and sort order, so items keep a fixed order.
            menu.add(
                0,
                TextFormat.itemId(format),
                TextFormat.itemId(format),
                when (TextFormat.itemId(format)) {
                    0 -> android.R.string.copy
                    1 -> android.R.string.paste
                    2 -> android.R.string.cut
                    3 -> android.R.string.selectAll
                    else -> throw MissingBranchException(0)
                },
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Adds the item when it has an action, removes it when it has none.
        @JvmStatic
        fun updateMenuItem(menu: Menu, format: Int, func: (() -> Unit)?) {
            // The findItem checks keep a repeated call from adding a second copy.
            if (func != null && menu.findItem(TextFormat.itemId(format)) == null) {
                addMenuItem(menu, format)
            } else if (func == null && menu.findItem(TextFormat.itemId(format)) != null) {
                menu.removeItem(TextFormat.itemId(format))
            }
        }
    }

    fun onActionItemClicked(
        mode: ActionMode?, item: MenuItem
    ): Boolean {
        when (item.itemId) {
            // If the matching callback is null, the click is still consumed and the mode finishes.
            0 -> onCopy?.invoke()
            1 -> onPaste?.invoke()
            2 -> onCut?.invoke()
            3 -> onSelectAll?.invoke()
            else -> return false
        }
        mode?.finish()
        return true
    }

    fun onCreateActionMode(mode: ActionMode?, menu: Menu?) {
        // Unlike onPrepareActionMode, which returns false, this throws IllegalArgumentException on
        // null.
        require(menu != null) { "onCreateActionMode requires a non-null menu" }
        require(mode != null) { "onCreateActionMode requires a non-null mode" }
        if (onCopy != null) addMenuItem(menu, 1)
        if (onPaste != null) addMenuItem(menu, 2)
        if (onCut != null) addMenuItem(menu, 3)
        if (onSelectAll != null) addMenuItem(menu, 4)
    }

    fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Returning true tells the framework the menu may have changed.
        if (mode == null || menu == null) return false
        updateMenuItem(menu, 1, onCopy)
        updateMenuItem(menu, 2, onPaste)
        updateMenuItem(menu, 3, onCut)
        updateMenuItem(menu, 4, onSelectAll)
        return true
    }
}
