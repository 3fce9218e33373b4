// Stands in for CameraX's main-thread check, under its shrunk name.
package kotlin.jvm.internal;

import android.os.Looper;

public final class q_2 {
    public static void l() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
