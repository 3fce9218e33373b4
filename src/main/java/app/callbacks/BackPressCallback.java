/*
 * Back-press callback that, when fired, reads the current function from its state holder and
 * invokes it, so the action follows later state changes.
 */
package app.callbacks;

import activity.BackCallback;

import kotlin.jvm.functions.Function0;

import runtime.MutableStateValue;
import runtime.StateValue;

public final class BackPressCallback extends BackCallback {
    public final StateValue callbackState;

    public BackPressCallback(boolean enabled, MutableStateValue state) {
        super(enabled);
        this.callbackState = state;
    }

    @Override
    public final void handleOnBackPressed() {
        ((Function0) this.callbackState.getValue()).invoke();
    }
}
