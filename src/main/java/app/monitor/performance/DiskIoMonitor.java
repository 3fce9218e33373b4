/*
 * Reports per-disk read and write throughput in bytes per second by parsing /proc/diskstats on
 * each sample. Cumulative sector counts and a timestamp are remembered per disk in previousStats,
 * and a rate appears only once a disk has a stored earlier reading, so the first sample returns an
 * empty map.
 */
package app.monitor.performance;

import com.cyrarix.sdk.monitors.performance.model.DiskIOData;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proc.FileLines;
import app.proc.ProcFileReader;

public final class DiskIoMonitor implements MetricSource {

    /**
     * Keyed by device name and kept across calls; entries are replaced each time a disk passes the
     * nonzero check.
     */
    public final HashMap<String, DiskStat> previousStats = new HashMap<>();

    public final ProcFileReader diskStatsFile = new ProcFileReader("/proc/diskstats");

    // e.g. 31 0 ram10 0 0 0 0 0 0 0 0 0 0 0
    public static final Pattern DISK_STATS_PATTERN = Pattern.compile(
        " *\\d+ + *\\d+ +([A-Za-z0-9/-]+) +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +\\d+");

    @Override
    public Object defaultValue() {
        return Collections.emptyMap();
    }

    @Override
    public Object sample() throws Exception {
        try {
            return parseDiskStats(diskStatsFile.read());
        }
        catch (IOException statException) {
            // Only read failures are rewrapped; errors thrown during parsing propagate unchanged.
            throw new Exception("Couldn't take stat file. message: " + statException.getMessage());
        }
    }

    public HashMap<String, DiskIOData> parseDiskStats(FileLines procFileLines) {
        final List<String> diskStatsLines = procFileLines.lines;

        HashMap<String, DiskIOData> diskRates = new HashMap<>();
        for (final String nextLine : diskStatsLines) {
            Matcher matcher = DISK_STATS_PATTERN.matcher(nextLine);
            if (!matcher.lookingAt()) continue;

            String disk = matcher.group(1);

            final long sectorsRead = Long.parseLong(matcher.group(2));
            final long sectorsWrite = Long.parseLong(matcher.group(3));
            DiskStat newStat = new DiskStat(sectorsRead, sectorsWrite, System.currentTimeMillis());
            // A disk with zero read or zero write sectors is neither reported nor recorded, so it
            // never gains a baseline.
            if (sectorsRead > 0 && sectorsWrite > 0) {
                if (previousStats.containsKey(disk)) {
                    DiskStat prevStat = previousStats.get(disk);
                    // Sectors are taken as 512 bytes: 2000 more sectors read over 2.0 s gives
                    // 512*2000/2 = 512000 bytes per second.
                    float timeDiff = (float) (newStat.timeMillis - prevStat.timeMillis) / 1000;
                    long readDiff = (long) (512 * (newStat.reads - prevStat.reads) / timeDiff);
                    long writeDiff = (long) (512 * (newStat.writes - prevStat.writes) / timeDiff);
                    diskRates.put(disk, new DiskIOData(readDiff, writeDiff));
                }
                previousStats.put(disk, newStat);
            }
        }
        return diskRates;
    }
}
