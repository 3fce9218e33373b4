/*
 * Immutable pair of cumulative counters plus its sample time; subtracting two instances of one
 * disk gives the deltas DiskIoMonitor divides by elapsed seconds.
 */
package app.monitor.performance;

/**
 * One disk sample. DiskIoMonitor fills timeMillis with System.currentTimeMillis().
 */
public final class DiskStat {
    public final long reads;
    public final long writes;
    public final long timeMillis;

    public DiskStat(long reads, long writes, long timeMillis) {
        this.reads = reads;
        this.writes = writes;
        this.timeMillis = timeMillis;
    }

    @Override
    public String toString() {
        return "Stat{" +
            "reads=" + reads +
            ", writes=" + writes +
            ", timeMillis=" + timeMillis +
            '}';
    }
}
