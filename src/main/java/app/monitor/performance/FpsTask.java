/*
 * Runnable that starts frame tracking on an FpsMonitor when task is 0 and stops it for any other
 * value.
 */
package app.monitor.performance;

import android.view.Choreographer;

public final class FpsTask implements Runnable {

    public final int task;
    public final FpsMonitor monitor;
    public FpsTask(FpsMonitor monitor, int task) {
        this.task = task;
        this.monitor = monitor;
    }

    @Override public void run() {
        switch (task) {
            case 0: {
                // getInstance returns the Choreographer of the calling thread, which must have a
                // Looper, so this task has to run on such a thread.
                monitor.choreographer = Choreographer.getInstance();
                monitor.choreographer.postFrameCallback(monitor.frameCallback);
                break;
            }
            default: {
                // Clearing the window start makes the next start treat its first frame as a fresh
                // baseline; this branch needs case 0 to have run first, or choreographer is still
                // null.
                monitor.lastFrameTimeMillis = 0L;
                monitor.frameCount = 0;
                monitor.choreographer.removeFrameCallback(monitor.frameCallback);
            }
        }
    }
}
