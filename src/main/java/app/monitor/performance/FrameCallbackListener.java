/*
 * Choreographer frame callback that counts frames in a window and derives fps into its FpsMonitor,
 * re-posting itself on every frame so tracking continues until FpsTask removes it.
 */
package app.monitor.performance;

import android.view.Choreographer;

import java.util.concurrent.TimeUnit;

public final class FrameCallbackListener implements Choreographer.FrameCallback {
    public final FpsMonitor monitor;
    public FrameCallbackListener(FpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        long currentTimeMillis = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos);

        // The first frame after a start has no window start yet, so it only records the time.
        long durationMillis = monitor.lastFrameTimeMillis > 0
            ? currentTimeMillis - monitor.lastFrameTimeMillis
            : 0L;

        if (monitor.lastFrameTimeMillis <= 0) { // First frame
            monitor.lastFrameTimeMillis = currentTimeMillis;
        } else {
            ++monitor.frameCount;

            // Example: 30 frames over 500 ms gives 60 fps; 45 frames over 600 ms gives 75 and is
            // clamped to 60.
            if (durationMillis > monitor.minIntervalMillis) {
                monitor.fps = (float) (monitor.frameCount * 1000) / durationMillis;
                monitor.fps = Math.max(monitor.fps, 0.0f);// Min 0 fps
                monitor.fps = Math.min(monitor.fps, 60.0f);// Max 60 fps

                // Starting a new window here keeps each reading to the frames since the last one.
                monitor.lastFrameTimeMillis = currentTimeMillis;
                monitor.frameCount = 0;
            }
        }
        // A posted frame callback runs once, so it must be posted again to receive the next frame.
        monitor.choreographer.postFrameCallback(this);
    }
}
