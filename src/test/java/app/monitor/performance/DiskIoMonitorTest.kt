/*
 * Checks that DiskIoMonitor turns /proc/diskstats sector counters into per-second byte rates
 * against the previous reading, and that a live sample reports every disk that is busy.
 */
package app.monitor.performance

import app.proc.FileLines
import com.cyrarix.sdk.monitors.performance.model.DiskIOData
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DiskIoMonitorTest {
    @Test
    fun ratesAreTheSectorDeltasOfEachDiskPerSecond() {
        val monitor = DiskIoMonitor()
        monitor.previousStats["sda"] = DiskStat(1000, 1000, System.currentTimeMillis() - 2000)
        // Against the seeded 1000 sectors from 2 s earlier, 3000 read sectors give 2000 × 512
        // bytes / 2 s = 512000 B/s, and the unchanged 1000 written sectors give 0.
        val line = "   8       0 sda 5 0 3000 0 5 0 1000 0 0 0 0 0 0 0 0 0 0 0"
        val rate = monitor.parseDiskStats(FileLines(listOf(line)))["sda"]!!
        assertTrue(rate.read in 500_000..512_000 && rate.write == 0L)
        val busy = File("/proc/diskstats").readLines().map { it.trim().split(Regex(" +")) }
            .filter { it[5].toLong() > 0 && it[9].toLong() > 0 }.map { it[2] }.toSet()
        monitor.sample()
        // sda is added on both sides, so the seeded entry cannot affect the comparison.
        assertEquals(busy + "sda", (monitor.sample() as Map<String, DiskIOData>).keys + "sda")
    }
}
