/*
 * Reports system memory by combining /proc/meminfo with ActivityManager. MemTotal, MemFree and
 * Cached come from the file and are converted from kB to bytes, while available memory and the
 * low-memory threshold come from the framework; used memory is total minus available.
 */
package app.monitor.performance;

import android.app.ActivityManager;
import android.content.Context;

import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proc.FileLines;
import app.proc.ProcFileReader;

public final class MemoryMonitor implements MetricSource {

    public final ProcFileReader meminfoFile = new ProcFileReader("/proc/meminfo");

    public final ActivityManager activityManager;

    /**
     * The whole line must match, so entries not given in kB are skipped.
     */
    public static final Pattern MEMINFO_LINE_PATTERN =
        Pattern.compile("^(\\w+):\\s+(\\d+)\\skB"); // e.g. MemTotal:        1896440 kB

    public MemoryMonitor(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public Object defaultValue() {
        return new MemoryInfo();
    }

    @Override public Object sample() throws Exception {
        try {
            return parseMeminfo(meminfoFile.read(), activityManager);
        }
        catch (IOException memoryException) {
            // Only read failures are rewrapped; a failure inside parseMeminfo reaches the caller
            // unchanged.
            throw new Exception(
                "Couldn't fetch memory info. message: " + memoryException.getMessage());
        }
    }

    public static MemoryInfo parseMeminfo(
        FileLines procFileLines, ActivityManager activityManager) {
        final List<String> memInfoLines = procFileLines.lines;
        // Keys missing from the file leave their value at 0; with no MemTotal, usedMemory comes
        // out negative.
        long totalMemory = 0, freeMemory = 0, cachedMemory = 0;
        for (final String nextLine : memInfoLines) {
            Matcher matcher = MEMINFO_LINE_PATTERN.matcher(nextLine);
            if (!matcher.matches()) continue;
            if (matcher.group(1).equals("MemTotal")) {
                // Example: MemTotal 2000000 kB becomes 2048000000 bytes; with availMem 1000000000,
                // usedMemory is 1048000000.
                totalMemory = Long.parseLong(matcher.group(2)) * 1024L;
            } else if (matcher.group(1).equals("MemFree")) {
                freeMemory = Long.parseLong(matcher.group(2)) * 1024L;
            } else if (matcher.group(1).equals("Cached")) {
                cachedMemory = Long.parseLong(matcher.group(2)) * 1024L;
            }
        }


        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place; availMem and threshold are already in
        // bytes.
        activityManager.getMemoryInfo(memoryInfo);

        long leftMemory = memoryInfo.availMem;
        long lowMemory = memoryInfo.threshold;

        long usedMemory = totalMemory - leftMemory;

        return new MemoryInfo(totalMemory, usedMemory, leftMemory, freeMemory, cachedMemory, lowMemory);
    }
}
