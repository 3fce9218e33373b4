/*
 * Holds a session's delayed stop. While it is armed, ActivityLifecycleListener calls
 * activityStarted on every start and lastActivityStopped when the started count reaches zero. The
 * stop is queued on handler under a token, so a start within 2000 ms removes it before it runs.
 * The constructor puts this timer into ActivityTracking's shared state, replacing any earlier one.
 */
package idle;

import android.os.Handler;
import android.os.Message;

import app.misc.TaskRunnable;
import app.notification.NotificationPayload;
import tracking.ActivityTracking;

/** Stops the session's monitors a while after no activity is visible. */
public final class IdleTimer {
    public final Handler handler;
    public final NotificationPayload callback;
    public final TaskRunnable stopRunnable;
    public boolean armed;
    public boolean running;
    /** The process's started activities, kept by its lifecycle listener. */
    public static int startedCount;

    public IdleTimer(Handler handler, NotificationPayload callback) {
        this.handler = handler;
        this.callback = callback;
        // Kind 16 stops each monitor of the session the callback names.
        this.stopRunnable = new TaskRunnable(callback.target, 16);
        ActivityTracking.state.idleTimer = this;
    }

    /** An activity started: the pending stop is cancelled. */
    public void activityStarted() {
        // Removing by token drops the queued stop and anything else posted under it, such as
        // HandlerHelper.postDelayed's post; the interned String literal is the same object in
        // both.
        handler.removeCallbacksAndMessages("stop_runnable_token");
        running = true;
    }

    /** The last started activity stopped: the monitors stop 2000 ms later, under the stop's token. */
    public void lastActivityStopped() {
        // Given a Runnable, Message.obtain makes it the message's callback, so the handler runs
        // stopRunnable instead of handleMessage.
        Message message = Message.obtain(handler, stopRunnable);
        message.obj = "stop_runnable_token";
        handler.sendMessageDelayed(message, 2000);
    }
}
