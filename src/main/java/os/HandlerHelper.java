/*
 * The interned String literal is the same object IdleTimer removes by; this postDelayed overload
 * needs API 28.
 */
package os;

import android.os.Handler;

public final class HandlerHelper {
    /** Posts under the idle stop's token, so removeCallbacksAndMessages with it cancels the post. */
    public static boolean postDelayed(Handler handler, Runnable runnable, long delay) {
        return handler.postDelayed(runnable, "stop_runnable_token", delay);
    }
}
