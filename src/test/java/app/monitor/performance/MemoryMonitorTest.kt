/*
 * Checks MemoryMonitor's sample. Total memory is read from /proc/meminfo, while available memory
 * and the low-memory threshold come from ActivityManager, whose Robolectric shadow returns set
 * values.
 */
package app.monitor.performance

import android.app.ActivityManager
import android.content.Context
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemoryMonitorTest {
    @Test
    fun totalComesFromMeminfoAndUsedLeavesOutTheAvailableMemory() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1000; threshold = 10 })
        val info = MemoryMonitor(context).sample() as MemoryInfo
        // The first meminfo line is in kB, so its digits times 1024 give bytes; used memory is
        // that total minus availMem, here total − 1000.
        val kb = File("/proc/meminfo").readLines().first().filter(Char::isDigit).toLong()
        assertEquals(listOf(kb * 1024, kb * 1024 - 1000, 1000L, 10L), listOf(info.totalMemory, info.usedMemory, info.leftMemory, info.lowMemory))
    }
}
