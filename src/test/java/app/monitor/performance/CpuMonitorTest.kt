/*
 * Checks CpuMonitor's /proc/stat parsing, and that sample reports usage as the change between two
 * samples, which makes the first sample all zeros.
 */
package app.monitor.performance

import app.proc.FileLines
import com.cyrarix.sdk.monitors.performance.model.CPUData
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class CpuMonitorTest {
    @Test
    fun coreLinesAreParsedAndUsageIsTheDeltaBetweenSamples() {
        // Only the cpu0 line yields an entry; its seven fields sum to a total of 1000, and its
        // first three, 100 + 0 + 50, give the active time of 150.
        val times = CpuMonitor.parseCpuStats(FileLines(listOf("cpu 1 1 1 1 1 1 1", "cpu0 100 0 50 800 30 10 10", "cpu10 1 1 1 1 1 1 1")))
        assertEquals(listOf(150L, 1000L), listOf(times.single().activeTime, times.single().totalTime))
        // The shadow pid is set to the real process, so the monitor reads this process's own
        // stats.
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        val monitor = CpuMonitor()
        val first = monitor.sample() as CPUData
        assertEquals(0f, first.totalUsage + first.totalProcessUsage + first.coresUsage.sum())
        val end = System.nanoTime() + 300_000_000
        // Busy-loops for 300 ms so that the second sample has CPU time to measure.
        while (System.nanoTime() < end) Math.sqrt(end.toDouble())
        val second = monitor.sample() as CPUData
        val cores = File("/proc/stat").readLines().count { CpuMonitor.CPU_LINE_PATTERN.matcher(it).matches() }
        assertEquals(cores, second.cpuCount)
        // The busy process has a share of its own, and the cores are busy in all.
        assertTrue(second.totalProcessUsage > 0 && second.totalUsage > 0)
    }
}
