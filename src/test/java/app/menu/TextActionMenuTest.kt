/*
 * Checks that TextActionMenu builds its action-mode menu from whichever of its copy, cut and paste
 * callbacks are set, and that a click runs the matching callback. The menu is wrapped in a
 * TextActionModeCallback and started on a real view, so the framework drives create, prepare and
 * finish.
 */
package app.menu

import android.app.Activity
import android.view.View
import app.actions.MultiActionLambda
import app.navigation.ShowHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextActionMenuTest {
    @Test
    fun actionModeMenuFollowsTheCallbacks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        val clicks = mutableListOf<String>()
        val dialog = ShowHolder()
        val menu = TextActionMenu(MultiActionLambda(dialog, 12))
        menu.onCopy = { clicks += "copy" }
        menu.onCut = { clicks += "cut" }
        val mode = view.startActionMode(TextActionModeCallback(menu))!!
        // Reads the current menu as pairs of id and title: Copy is 0, Paste is 1 and Cut is 2, and
        // items without a callback are left out.
        val items = { (0 until mode.menu.size()).map { mode.menu.getItem(it).itemId to mode.menu.getItem(it).title.toString() } }
        assertEquals(listOf(0 to "Copy", 2 to "Cut"), items())
        menu.onCut = null
        menu.onPaste = { clicks += "paste" }
        // invalidate runs prepare again, so clearing onCut and setting onPaste swaps the Cut item
        // for Paste.
        mode.invalidate()
        assertEquals(listOf(0 to "Copy", 1 to "Paste"), items())
        mode.menu.add(0, 7, 7, "other")
        // An id that the menu does not own is not handled, and the mode and its toolbar stay up.
        assertFalse(mode.menu.performIdentifierAction(7, 0))
        assertTrue(dialog.shown)
        assertTrue(mode.menu.performIdentifierAction(1, 0))
        assertEquals(listOf("paste"), clicks)
        // The click finished the mode, and its end dismissed the toolbar.
        assertFalse(dialog.shown)
    }

    @Test
    fun nullArguments() {
        val menu = TextActionMenu(MultiActionLambda(ShowHolder(), 12))
        // With null arguments, prepare answers false, but create rejects them.
        assertFalse(menu.onPrepareActionMode(null, null))
        assertThrows(IllegalArgumentException::class.java) { menu.onCreateActionMode(null, null) }
    }
}
