/*
 * Checks that Disposer releases its target by an action chosen from the kind number passed with
 * it. For plain holders, kind 0 unregisters a holder's launcher, 2 clears a read observer, 4
 * empties an observer stack, 5 closes an input session and 8 runs a cleanup exactly once. For
 * Android objects, kind 1 detaches a back callback, 6 removes a global layout listener, 9
 * dismisses a dialog and drops its composition, and 10 removes a popup from its window manager.
 */
package app.callbacks

import activity.BackDispatcher
import activity.HostActivity
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.text.CleanupHandle
import composable.ComposableContent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.LayoutListener
import runtime.MutableStateValue
import snapshot.ObserverStack
import snapshot.ReadObserverHandle
import textinput.InputSession
import window.DialogWrapper
import window.PopupLayout

@RunWith(RobolectricTestRunner::class)
class DisposerTest {
    @Test
    fun releasesWhatItsKindHolds() {
        val holder = LauncherHolder().apply { launcher = RecordingLauncher() }
        Disposer(holder, 0).dispose()
        assertTrue((holder.launcher as RecordingLauncher).unregistered)
        // A fresh LauncherHolder has no launcher, so a kind 0 release has nothing to unregister
        // and throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { Disposer(LauncherHolder(), 0).dispose() }
        val read = ReadObserverHandle().apply { observer = { } }
        Disposer(read, 2).dispose()
        assertNull(read.observer)
        val stack = ObserverStack().apply { items.addAll(listOf(1, 2, 3)) }
        Disposer(stack, 4).dispose()
        assertTrue(stack.items.isEmpty())
        val session = InputSession()
        Disposer(session, 5).dispose()
        assertFalse(session.isOpen)
        var cleanups = 0
        Disposer(CleanupHandle { cleanups++ }, 8).dispose()
        assertEquals(1, cleanups)
    }

    @Test
    fun releasesCallbacksListenersAndWindows() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var presses = 0
        val dispatcher = BackDispatcher()
        val callback = BackPressCallback(true, MutableStateValue({ presses++ }))
        dispatcher.addCallback(activity, callback)
        Disposer(callback, 1).dispose()
        dispatcher.onBackPressed()
        assertEquals(0, presses)

        val view = View(activity).also { activity.setContentView(it) }
        var layouts = 0
        val listener = LayoutListener(view) { layouts++ }
        Disposer(listener, 6).dispose()
        // A layout pass dispatched after disposal must not reach the counter, which shows the
        // listener has left the view tree observer.
        view.viewTreeObserver.dispatchOnGlobalLayout()
        assertFalse(listener.registered)
        assertEquals(0, layouts)

        val dialog = DialogWrapper(activity).apply { content.setContent(object : ComposableContent {}); show() }
        Disposer(dialog, 9).dispose()
        assertFalse(dialog.isShowing || dialog.content.hasComposition)

        val popup = PopupLayout(activity)
        popup.windowManager.addView(popup, WindowManager.LayoutParams())
        // The popup is checked as attached only after the main looper is idled, so queued window
        // work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popup.isAttachedToWindow)
        Disposer(popup, 10).dispose()
        assertFalse(popup.isAttachedToWindow)
    }
}
