/*
 * Drives FpsMonitor through FpsTask under Robolectric's paused Choreographer. Kind 0 starts
 * counting frames, and kind 1 stops counting and resets the counters while the last measured rate
 * stays readable.
 */
package app.monitor.performance

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class FpsTaskTest {
    @Test
    fun framesAreCountedBetweenStartAndStop() {
        // While paused, the Choreographer fires frames only as the main looper is advanced, here
        // by 60 steps of 16 ms, about 960 ms.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val monitor = FpsMonitor()
        FpsTask(monitor, 0).run()
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        val fps = monitor.sample() as Float
        assertTrue(fps > 0 && fps <= 60)
        FpsTask(monitor, 1).run()
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertEquals(listOf(0L, 0L), listOf(monitor.lastFrameTimeMillis, monitor.frameCount.toLong()))
        assertEquals(fps, monitor.sample())
    }
}
