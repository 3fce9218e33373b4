/*
 * Feeds frame timestamps straight into FpsMonitor's frame callback to check how the rate is worked
 * out once the minimum interval has passed.
 */
package app.monitor.performance

import android.view.Choreographer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrameCallbackListenerTest {
    @Test
    fun fpsIsFramesOverTheIntervalClampedTo60() {
        val monitor = FpsMonitor().apply { minIntervalMillis = 400; choreographer = Choreographer.getInstance() }
        var ms = 1000L
        monitor.frameCallback.doFrame(ms * 1_000_000)
        // 26 frames over 416 ms pass the 400 ms interval: 62.5 fps is clamped to 60, and
        // frameCount restarts at 0.
        repeat(26) { ms += 16; monitor.frameCallback.doFrame(ms * 1_000_000) }
        assertEquals(listOf(60f, 0f), listOf(monitor.fps, monitor.frameCount.toFloat()))
        // Frames 50 ms apart work out to 20 per second.
        repeat(10) { ms += 50; monitor.frameCallback.doFrame(ms * 1_000_000) }
        assertEquals(20f, monitor.fps)
    }
}
