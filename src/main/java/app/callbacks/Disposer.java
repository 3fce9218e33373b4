/*
 * Releases many kinds of owned resources through one dispose method. The int kind chosen at
 * construction picks the branch and the type the target is cast to, from unregistering a result
 * launcher or removing a back callback to dismissing dialogs and popups. Kind and target must be
 * paired as the switch expects, or dispose throws ClassCastException.
 */
package app.callbacks;

import app.dispatch.Assertions;
import app.text.CleanupHandle;

import cleanup.NoOpHandle;

import kotlin.Unit;

import platform.ComposeDialog;
import platform.LayoutListener;

import result.ResultLauncher;

import runtime.DisposableHandle;

import snapshot.ObserverStack;
import snapshot.ReadObserverHandle;
import snapshot.WriteObserverHandle;

import textinput.InputSession;

import window.DialogWrapper;
import window.PopupLayout;

// Disposal action whose behaviour is selected by kind.
public final class Disposer implements DisposableHandle {
    /**
     * Values 0 to 10 have their own branches; any other value reaches the default, which does
     * nothing beyond a null check.
     */
    public final int kind;
    public final Object target;

    public Disposer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                LauncherHolder launcherHolder = (LauncherHolder) this.target;
                Unit unit = null;
                ResultLauncher launcher = launcherHolder.launcher;
                if (launcher != null) {
                    launcher.unregister();
                    unit = Unit.INSTANCE;
                }
                // The launcher must be set before disposal; a null launcher throws
                // IllegalStateException instead of being skipped.
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            }
            case 1:
                ((BackPressCallback) this.target).remove();
                return;
            case 2:
                ((ReadObserverHandle) this.target).observer = null;
                return;
            case 3:
                ((WriteObserverHandle) this.target).observer = null;
                return;
            case 4:
                ObserverStack observerStack = (ObserverStack) this.target;
                // The size is read once before popping, so the loop pops exactly the items present
                // on entry, e.g. 3 items give 3 pops.
                int count = observerStack.items.size();
                for (int popped = 0; popped < count; popped++) {
                    observerStack.pop();
                }
                return;
            case 5:
                ((InputSession) this.target).close();
                return;
            case 6: {
                LayoutListener layoutListener = (LayoutListener) this.target;
                // The global layout listener is removed only while flagged as registered, and the
                // flag is cleared so a repeated dispose skips it. The attach-state listener is
                // removed every time.
                if (layoutListener.registered) {
                    layoutListener.view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    layoutListener.registered = false;
                }
                layoutListener.view.removeOnAttachStateChangeListener(layoutListener);
                return;
            }
            case 7: {
                ComposeDialog composeDialog = (ComposeDialog) this.target;
                // The dialog is dismissed before its composition is disposed.
                composeDialog.dismiss();
                composeDialog.content.disposeComposition();
                return;
            }
            case 8:
                ((CleanupHandle) this.target).onCleanup.invoke();
                return;
            case 9: {
                DialogWrapper dialogWrapper = (DialogWrapper) this.target;
                dialogWrapper.dismiss();
                dialogWrapper.content.disposeComposition();
                return;
            }
            case 10: {
                PopupLayout popupLayout = (PopupLayout) this.target;
                // Composition is disposed and the owner link cleared before the view leaves the
                // window manager.
                popupLayout.disposeComposition();
                Assertions.setOwner(popupLayout, null);
                popupLayout.windowManager.removeViewImmediate(popupLayout);
                return;
            }
            default:
                ((NoOpHandle) this.target).getClass();
                return;
        }
    }
}
