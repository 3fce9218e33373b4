package app.monitor.performance;

/**
 * One disk sample. DiskIoMonitor fills timeSeconds with System.currentTimeMillis(), so it holds
 * milliseconds.
 */
public final class DiskStat {
    public final long reads;
    public final long writes;
    public final long timeSeconds;

    public DiskStat(long reads, long writes, long timeSeconds) {
        this.reads = reads;
        this.writes = writes;
        this.timeSeconds = timeSeconds;
    }

    @Override
    public String toString() {
        return "Stat{" +
            "reads=" + reads +
            ", writes=" + writes +
            ", timeSeconds=" + timeSeconds +
            '}';
    }
}
