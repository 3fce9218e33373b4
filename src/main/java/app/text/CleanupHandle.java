package app.text;

import kotlin.jvm.functions.Function0;

/** The cleanup callback that a kind-8 Disposer runs when it is disposed. */
public final class CleanupHandle {
    public final Function0<?> onCleanup;

    public CleanupHandle(Function0<?> onCleanup) {
        this.onCleanup = onCleanup;
    }
}
