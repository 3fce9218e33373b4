/*
 * Samples device-wide and per-process CPU load from /proc/stat and this process's
 * /proc/<pid>/stat. Each call to sample parses cumulative jiffy counters, compares them with the
 * snapshot kept from the previous call and turns the differences into percentages clamped to
 * 0..100. The first call has no snapshot, so it reports zeros and only stores the baseline.
 * Parsing and the snapshot swap run under the object lock, so concurrent samples do not mix
 * baselines.
 */
package app.monitor.performance;

import com.cyrarix.sdk.monitors.performance.model.CPUData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.text.Strings;
import app.holder.CpuSnapshot;
import app.proc.FileLines;
import app.proc.ProcFileReader;

public final class CpuMonitor implements MetricSource {

    /**
     * The aggregate line begins "cpu " with no digit and fails this match, so only per-core lines
     * are counted.
     */
    public static final Pattern CPU_LINE_PATTERN =
        Pattern.compile("^cpu\\d\\s.*"); // e.g. cpu0 213723 38 210478 324136 2957
    /**
     * Path is built from this process's own pid, so the figures cover the calling process.
     */
    public final ProcFileReader processStatFile;
    public final ProcFileReader statFile = new ProcFileReader("/proc/stat");

    /**
     * Null until the first sample; afterwards holds the per-core times and summed process jiffies
     * from the previous call.
     */
    public CpuSnapshot previousSnapshot;

    public CpuMonitor() {
        processStatFile =
            new ProcFileReader(Strings.join("/proc/", android.os.Process.myPid(), "/stat"));
    }

    @Override
    public Object defaultValue() {
        return new CPUData();
    }

    /**
     * For each per-core line, active time is user+nice+system and total adds idle, iowait, irq and
     * softirq; for example 10 0 5 80 5 0 0 gives active 15 and total 100. Cores appear in file
     * order, and later code matches them to the previous snapshot by that index.
     */
    public static CpuTimes[] parseCpuStats(FileLines statContent) {
        final List<CpuTimes> cpuTimes = new ArrayList<>();
        for (final String line : (List<String>) statContent.lines) {
            if (!(CPU_LINE_PATTERN.matcher(line)).matches()) continue;
            // A limit of 9 keeps any trailing counters together in parts[8], which is ignored.
            final String[] parts = line.split("[ ]+", 9);
            final long user = Long.parseLong(parts[1]);
            final long nice = Long.parseLong(parts[2]);
            final long system = Long.parseLong(parts[3]);
            final long idle = Long.parseLong(parts[4]);
            final long iowait = Long.parseLong(parts[5]);
            final long irq = Long.parseLong(parts[6]);
            final long softirq = Long.parseLong(parts[7]);
            final long busy = user + nice + system;
            cpuTimes.add(new CpuTimes(busy, busy + idle + iowait + irq + softirq));
        }
        return cpuTimes.toArray(new CpuTimes[cpuTimes.size()]);
    }

    @Override
    public Object sample() throws Exception {
        // Both files are read before taking the lock, so only parsing and the snapshot update are
        // serialized.
        FileLines statLines = statFile.read();
        FileLines processLines = processStatFile.read();
        float totalProcessUsage;
        float[] coresUsage;
        float totalUsage;
        int cpuCount;

        synchronized (this) {
            final CpuTimes[] cpuTimes = parseCpuStats(statLines);
            cpuCount = cpuTimes.length;
            coresUsage = new float[cpuCount];

            final List<String> statContent = processLines.lines;

            final long[] processCpuTimes = new long[4];
            // The limit of 18 splits only as far as needed for the four counters at indices 13 to
            // 16.
            final String[] parts = statContent.get(0).split("[ ]+", 18);

            // #14 utime - # of jiffies that this process has been scheduled in user mode
            processCpuTimes[0] = Long.parseLong(parts[13]);

            // #15 stime - # of jiffies that this process has been scheduled in kernel mode
            processCpuTimes[1] = Long.parseLong(parts[14]);

            // #16 cutime - # of jiffies that this process's children have been scheduled in user mode
            processCpuTimes[2] = Long.parseLong(parts[15]);

            // #17 cstime - # of jiffies that this process's children have been scheduled in kernel mode
            processCpuTimes[3] = Long.parseLong(parts[16]);

            if (previousSnapshot != null) {
                long totalDiff = 0, activeDiff = 0;
                int cpuNum = 0;
                for(CpuTimes times: cpuTimes) {
                    // A core absent from the previous snapshot has no baseline; its entry stays 0
                    // and it adds nothing to either total difference.
                    CpuTimes lastCpuTimes =
                        ((CpuTimes[]) previousSnapshot.cpuTimes).length > cpuNum ? ((CpuTimes[]) previousSnapshot.cpuTimes)[cpuNum] : null;
                    if (lastCpuTimes != null) {
                        final long timeDiff = times.totalTime - lastCpuTimes.totalTime;
                        totalDiff += timeDiff;
                        activeDiff += times.activeTime - lastCpuTimes.activeTime;
                        // Example: active going from 150 to 300 while total goes from 1000 to 2000
                        // gives 15%, which is then clamped to 0..100 (no elapsed time gives 0).
                        final float coreUsage = (float) ((times.activeTime - lastCpuTimes.activeTime) * 100L) / timeDiff;
                        coresUsage[cpuNum] = coreUsage > 100 ? 100 : (coreUsage >= 0 ? coreUsage : 0);
                    }
                    cpuNum++;
                }

                // Process usage is measured against the summed time of all cores: a process delta
                // of 50 jiffies over a totalDiff of 1000 gives 5%. When totalDiff is 0, a zero
                // numerator yields NaN, which fails both comparisons and becomes 0, while a
                // positive one yields Infinity and clamps to 100.
                totalProcessUsage = (float) (((processCpuTimes[0] + processCpuTimes[1] + processCpuTimes[2] + processCpuTimes[3]) - previousSnapshot.processTime) * 100L) / totalDiff;
                totalProcessUsage = totalProcessUsage > 100 ? 100 : totalProcessUsage >= 0 ? totalProcessUsage : 0;

                // All cores' active delta over their summed time delta.
                totalUsage = (float) (activeDiff * 100L) / totalDiff;
                totalUsage = totalUsage > 100 ? 100 : totalUsage >= 0 ? totalUsage : 0;
            }
            else {
                totalUsage = 0;
                totalProcessUsage = 0;
            }
            // The new baseline replaces the old one even on the first call, so the next sample
            // measures from here.
            previousSnapshot = new CpuSnapshot(cpuTimes, processCpuTimes[0] + processCpuTimes[1] + processCpuTimes[2] + processCpuTimes[3]);
        }
        // Built from locals after the lock is released.
        return new CPUData(cpuCount, coresUsage, totalUsage, totalProcessUsage);
    }
}
