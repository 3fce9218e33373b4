/*
 * Exposes the frame rate that FrameCallbackListener computes from Choreographer frames. FpsTask
 * starts or stops that callback, and sample only returns the last computed fps, which stays 0
 * until a full interval has passed.
 */
package app.monitor.performance;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public final class FpsMonitor implements MetricSource {

    /**
     * A new fps value is produced only once a window exceeds this many milliseconds; at 0, any
     * window longer than 0 ms yields one.
     */
    public long minIntervalMillis;

    public Choreographer choreographer;

    public long lastFrameTimeMillis;

    public int frameCount;

    public float fps;

    public final FrameCallbackListener frameCallback = new FrameCallbackListener(this);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Object defaultValue() {
        return 0.0f;
    }

    @Override
    public Object sample() {
        return fps;
    }
}
