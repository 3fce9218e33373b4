package idle;

import android.os.Handler;

import app.misc.TaskRunnable;
import app.notification.NotificationPayload;

/** Stops the session's monitors a while after no activity is visible. */
public final class IdleTimer {
    public final Handler handler;
    public final NotificationPayload callback;
    public final TaskRunnable stopRunnable;
    public boolean armed;
    public boolean running;
    public int startedCount;

    public IdleTimer(Handler handler, NotificationPayload callback) {
        this.handler = handler;
        this.callback = callback;
        // Kind 16 stops each monitor of the session the callback names.
        this.stopRunnable = new TaskRunnable(callback.target, 16);
    }
}
